<html>
<head><meta charset="UTF-8"><title>角色管理</title></head>
<body>
<h1>角色管理</h1>
<form action="listDo.role" method="post">角色名称 <input name="roleName"><input type="hidden" name="page" value="1"><input type="hidden" name="rows" value="20"> <input type="submit" value="查询"></form>
<h2>新增角色</h2>
<form action="save_do_new.role" method="post">角色名称 <input name="roleName"> 描述 <input name="description"> <input type="submit" value="保存"></form>
<h2>修改角色</h2>
<form action="update_do_new.role" method="post">主键 <input name="idStr"> 角色名称 <input name="roleName"> 描述 <input name="description"> <input type="submit" value="修改"></form>
<h2>删除角色</h2>
<form action="delete_new.role" method="post">主键(逗号分隔) <input name="ids"> <input type="submit" value="删除"></form>
<form action="role_privil_list_view.role">主键 <input name="roleId"> <input type="submit" value="角色权限"></form>
<form action="role_user_list_view.role">主键 <input name="roleId"> <input type="submit" value="角色用户"></form>
<p><a href="refreshCache.role">刷新权限缓存</a></p>
</body>
</html>
