<html>
<head><meta charset="UTF-8"><title>基本信息</title></head>
<body>
<h1>基本信息</h1>
<table border="1"><tr><th>元素</th><th>名称</th><th>值</th></tr>
<#list reportItemList as item><tr><td>${item.conceptId}</td><td>${item.label}</td><td>${item.value}</td></tr></#list>
</table>
<form action="refresh_jbxx.report" method="post"><input type="hidden" name="reportId" value="${reportId}"> <input type="submit" value="刷新"></form>
</body>
</html>
