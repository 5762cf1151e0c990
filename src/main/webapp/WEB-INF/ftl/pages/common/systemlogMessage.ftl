<html>
<head><meta charset="UTF-8"><title>日志详情</title></head>
<body>
<p>${isSuccess}</p>
<table border="1">
	<tr><th>名称</th><th>内容</th></tr>
	<#list logCLOBMessageList as m><tr><td>${m.name}</td><td>${m.value}</td></tr></#list>
</table>
<p><a href="listview.systemlog">返回</a></p>
</body>
</html>
