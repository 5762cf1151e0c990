<html>
<head><meta charset="UTF-8"><title>用户角色</title></head>
<body>
<p><a href="saveViewNew.user">全部角色</a> <a href="bind_list_do.user?userId=${userId}">已绑定角色</a></p>
<form action="update_role_do.user" method="post"><input type="hidden" name="idStr" value="${userId}">
	角色主键 <input name="roleIds"> <input name="roleIds"> <input type="submit" value="设定角色"></form>
</body>
</html>
