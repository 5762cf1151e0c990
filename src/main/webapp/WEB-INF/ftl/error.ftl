<html>
<head><meta charset="UTF-8"><title>错误</title></head>
<body>
<p class="msg">${msg}</p>
<a href="gotoLoginPage.login">返回登录</a>
</body>
</html>
