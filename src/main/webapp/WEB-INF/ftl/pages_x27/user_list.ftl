<html>
<head><meta charset="UTF-8"><title>用户管理</title></head>
<body>
<h1>用户管理</h1>
<form action="list_do_new.user" method="post">用户名 <input name="userName"> 姓名 <input name="realName">
	状态 <select name="userStatus"><option value="">全部</option><option value="1">正常</option><option value="0">冻结</option></select>
	<input type="hidden" name="page" value="1"><input type="hidden" name="rows" value="20"> <input type="submit" value="查询"></form>
<h2>新增用户</h2>
<form action="save_do_new.user" method="post">用户名 <input name="userName"> 姓名 <input name="realName">
	密码 <input type="password" name="password"> (密码复杂度: ${passwordDefalut}<#if passwordComplexFlag?has_content>, ${passwordComplexFlag}</#if>)
	<input type="submit" value="保存"></form>
<h2>修改用户</h2>
<form action="update_do_new.user" method="post">主键 <input name="idStr"> 用户名 <input name="userName"> 姓名 <input name="realName"> <input type="submit" value="修改"></form>
<h2>操作</h2>
<form action="reset_pwd.user" method="post">用户主键 <input name="idStr"> 新密码 <input type="password" name="pwd1"> 确认 <input type="password" name="pwd2"> <input type="submit" value="重置密码"></form>
<form action="freeze_user.user" method="post">用户主键 <input name="userId"> <input type="submit" value="冻结"></form>
<form action="reset_user.user" method="post">用户主键 <input name="userId"> <input type="submit" value="解冻"></form>
<form action="delete_do.user" method="post">用户主键(逗号分隔) <input name="userId"> <input type="submit" value="删除"></form>
<form action="detailNew.user">用户主键 <input name="userId"> <input type="submit" value="详情"></form>
<h2>密码复杂度</h2>
<p><a href="findDefaultPasswordVeri.user">当前复杂度</a> <a href="filePropertiesPasswordVerif.user">可选复杂度</a></p>
<form action="writePassowordVeri.user" method="post">复杂度名称 <input name="complexity"> <input type="submit" value="设定"></form>
</body>
</html>
