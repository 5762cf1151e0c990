<html>
<head><meta charset="UTF-8"><title>产品岗位</title></head>
<body>
<table border="1">
	<tr><th>产品</th><#list postList as post><th>${post.postName}</th></#list></tr>
	<#list proList as pro>
	<tr><td>${pro.fullName}</td><#list postList as post><td><input type="checkbox" name="authorise" value="${pro.idStr}${post.idStr}"<#if authorString?contains(pro.idStr + post.idStr + ",")> checked</#if>></td></#list></tr>
	</#list>
</table>
<p><a href="find_authorise_data.user?userId=${userId}">岗位数据</a> <a href="list_view_authorisetongyong.user?userId=${userId}">通用岗位</a></p>
</body>
</html>
