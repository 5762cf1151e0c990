<html>
<head><meta charset="UTF-8"><title>字典</title></head>
<body>
<p>代码 ${dict.code} 名称 ${dict.name} 备注 ${dict.memo}</p>
<table border="1">
	<tr><th>代码</th><th>值</th></tr>
	<#list dict.enumList as e><tr><td>${e.code}</td><td>${e.value}</td></tr></#list>
</table>
<p><a href="updateDictView.dict?idStr=${dict.idStr}">修改</a> <a href="listView.dict">返回</a></p>
</body>
</html>
