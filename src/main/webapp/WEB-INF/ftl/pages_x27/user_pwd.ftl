<html>
<head><meta charset="UTF-8"><title>修改密码</title></head>
<body>
<h1>修改密码: ${user.userName} (${user.realName})</h1>
<form action="change_pwd_do.user" method="post">
	旧密码 <input type="password" name="oldPwd">
	新密码 <input type="password" name="newPwd">
	确认新密码 <input type="password" name="newPwdConfirm">
	<input type="submit" value="修改">
</form>
</body>
</html>
