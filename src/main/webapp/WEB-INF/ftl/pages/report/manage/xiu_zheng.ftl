<html>
<head><meta charset="UTF-8"><title>修正报告状态</title></head>
<body>
<table border="1">
	<tr><th>页面</th><th>名称</th><th>产品</th></tr>
	<#list xzMap?keys as uri>
	<tr><td>${uri}</td><td>${xzMap[uri].roleUriName}</td><td>${xzMap[uri].productNames}</td></tr>
	</#list>
</table>
<form action="xiuzheng_do.batchprocessreport" method="post">
	<input type="hidden" name="reportIds" value="${reportIds}">
	页面（逗号分隔） <input name="roleUris" value="<#list xzMap?keys as uri>${uri}<#if uri_has_next>,</#if></#list>">
	<input type="submit" value="修正">
</form>
</body>
</html>
