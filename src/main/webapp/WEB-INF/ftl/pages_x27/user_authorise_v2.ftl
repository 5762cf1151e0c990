<html>
<head><meta charset="UTF-8"><title>产品岗位</title></head>
<body>
<form action="save_authorise_do.user" method="post"><input type="hidden" name="userId" value="${userId}">
<table border="1">
	<tr><th>产品</th><#list postList as post><th>${post.postName}</th></#list></tr>
	<#list proList as pro>
	<tr><td>${pro.fullName}</td><#list postList as post><td><input type="checkbox" name="authorise" value="${pro.idStr},${post.idStr}"<#if authorString?contains(pro.idStr + post.idStr + ",")> checked</#if>></td></#list></tr>
	</#list>
</table>
<input type="submit" value="保存"></form>
<p><a href="find_authorise_data.user?userId=${userId}">岗位数据</a> <a href="list_view_authorisetongyong.user?userId=${userId}">通用岗位</a></p>
</body>
</html>
