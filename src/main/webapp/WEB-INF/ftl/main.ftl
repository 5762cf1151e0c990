<html>
<head><meta charset="UTF-8"><title>系统管理</title></head>
<body>
<ul>
	<li><a href="show_home.login">首页</a></li>
	<li><a href="listview.user">用户管理</a></li>
	<li><a href="listview.role">角色管理</a></li>
	<li><a href="listview.privilege">权限管理</a></li>
	<li><a href="listView.org">机构管理</a></li>
	<li><a href="usersList.paging">用户分页</a></li>
	<li><a href="list_view_pwd.user">修改密码</a></li>
	<li><a href="logout.login">退出</a></li>
</ul>
</body>
</html>
