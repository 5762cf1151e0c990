<html>
<head><meta charset="UTF-8"><title>首页</title></head>
<body>
<h1>首页</h1>
<p>业务范围扩展: ${supperBusinessScope}</p>
<a href="index.login">系统管理</a>
</body>
</html>
