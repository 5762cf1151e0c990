<html>
<head><meta charset="UTF-8"><title>用户角色</title></head>
<body>
<h1>用户 ${userName} 的角色</h1>
<p><a href="bind_list_do.user?userId=${userId}">已绑定角色</a> <a href="not_bind_list_do.user?userId=${userId}">未绑定角色</a>
<a href="update_role_view.user?userId=${userId}">角色名称</a></p>
<form action="add_role_do.user" method="post"><input type="hidden" name="userId" value="${userId}">角色主键(逗号分隔) <input name="ids"> <input type="submit" value="绑定"></form>
<form action="del_user_do.user" method="post"><input type="hidden" name="userId" value="${userId}">角色主键(逗号分隔) <input name="ids"> <input type="submit" value="解除绑定"></form>
<form action="update_role_node_do.user" method="post"><input type="hidden" name="idStr" value="${userId}">增加角色主键 <input name="roleIds"> 去掉角色主键 <input name="notRoleIds"> <input type="submit" value="修改"></form>
</body>
</html>
