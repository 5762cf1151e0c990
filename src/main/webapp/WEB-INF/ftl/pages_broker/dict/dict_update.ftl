<html>
<head><meta charset="UTF-8"><title>修改字典</title></head>
<body>
<p>${msg}</p>
<form action="updateDictDo.dict" method="post">
	<input type="hidden" name="idStr" value="${dict.idStr}">
	代码 <input name="code" value="${dict.code}"> 名称 <input name="name" value="${dict.name}"> 备注 <input name="memo" value="${dict.memo}">
	<input type="submit" value="保存">
</form>
<table border="1">
	<tr><th>代码</th><th>值</th><th></th></tr>
	<#list dict.enumList as e>
	<tr><td>${e.code}</td><td>${e.value}</td><td><a href="updateEnumView.dict?enumId=${e.idStr}">修改</a> <a href="deleteEnum.dict?enumId=${e.idStr}">删除</a></td></tr>
	</#list>
</table>
<p><a href="saveEnumView.dict?dictId=${dict.idStr}">新增枚举</a> <a href="detail.dict?dictId=${dict.idStr}">查看</a> <a href="deleteDict.dict?dictId=${dict.idStr}">删除字典</a> <a href="listView.dict">返回</a></p>
</body>
</html>
