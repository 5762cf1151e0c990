<html>
<head><meta charset="UTF-8"><title>权限管理</title></head>
<body>
<h1>权限管理</h1>
<form action="list_do_new.privilege" method="post">名称 <input name="privilName"> 路径 <input name="pattern"> 类型 <input name="type"> <input type="submit" value="查询"></form>
<h2>新增权限</h2>
<form action="save_do_new.privilege" method="post">名称 <input name="privilName"> 路径 <input name="pattern"> 类型 <input name="type"> 类别 <input name="category"> <input type="submit" value="保存"></form>
<h2>修改权限</h2>
<form action="update_do_new.privilege" method="post">主键 <input name="idStr"> 名称 <input name="privilName"> 路径 <input name="pattern"> 类型 <input name="type"> 类别 <input name="category"> <input type="submit" value="修改"></form>
<form action="delete_new.privilege" method="post">主键(逗号分隔) <input name="ids"> <input type="submit" value="删除"></form>
<p><a href="goWebapp.privilege">刷新</a></p>
</body>
</html>
