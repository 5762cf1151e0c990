<html>
<head><meta charset="UTF-8"><title>估值库管理</title></head>
<body>
<h1>估值库管理</h1>
<form action="list_do_new.valuationlib" method="post">名称 <input name="libname"> 地址 <input name="dbIp"> 数据库 <input name="dbName"> <input type="submit" value="查询"></form>
<h2>新增估值库</h2>
<form action="save_do_new.valuationlib" method="post">名称 <input name="libname">
类型 <select name="dbType"><option>MySQL</option><option>SQL-Server</option><option>ORACLE</option><option>DB2</option></select>
地址 <input name="dbIp"> 端口 <input name="dbPort"> 数据库 <input name="dbName"> 用户名 <input name="username"> 密码 <input type="password" name="userpwd"> 集群URL <input name="dbClusterUrl"> <input type="submit" value="保存"></form>
<h2>修改估值库</h2>
<form action="update_do_new.valuationlib" method="post">主键 <input name="idStr"> 名称 <input name="libname">
类型 <select name="dbType"><option>MySQL</option><option>SQL-Server</option><option>ORACLE</option><option>DB2</option></select>
地址 <input name="dbIp"> 端口 <input name="dbPort"> 数据库 <input name="dbName"> 用户名 <input name="username"> 集群URL <input name="dbClusterUrl"> <input type="submit" value="修改"></form>
<h2>修改密码</h2>
<form action="update_password.valuationlib" method="post">主键 <input name="idStr"> 新密码 <input type="password" name="pwd1"> 确认 <input type="password" name="pwd2"> <input type="submit" value="修改密码"></form>
<h2>连接测试</h2>
<form action="connection_whether_available.valuationlib" method="post">主键 <input name="idStr"> <input type="submit" value="测试连接"></form>
<h2>删除估值库</h2>
<form action="delete_do.valuationlib" method="post">主键(逗号分隔) <input name="LibIDs"> <input type="submit" value="删除"></form>
</body>
</html>
