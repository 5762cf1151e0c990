<html>
<head><meta charset="UTF-8"><title>角色权限</title></head>
<body>
<h1>角色 ${roleName} 的权限</h1>
<a href="role_privil_list_do.role?roleId=${roleId}">全部权限(flag=1 已授予)</a>
<form action="update_privil_do.role" method="post"><input type="hidden" name="roleId" value="${roleId}">
	权限主键(逗号分隔) <input name="ids"> <input type="submit" value="授权"></form>
</body>
</html>
