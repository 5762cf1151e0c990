<html>
<head><meta charset="UTF-8"><title>角色用户</title></head>
<body>
<p><a href="bind_list_do.role?roleId=${roleId}">已绑定用户</a> <a href="not_bind_list_do.role?roleId=${roleId}">未绑定用户</a></p>
<form action="add_user_do.role" method="post"><input type="hidden" name="roleId" value="${roleId}">用户主键(逗号分隔) <input name="ids"> <input type="submit" value="绑定"></form>
<form action="del_user_do.role" method="post"><input type="hidden" name="roleId" value="${roleId}">用户主键(逗号分隔) <input name="ids"> <input type="submit" value="解除绑定"></form>
</body>
</html>
