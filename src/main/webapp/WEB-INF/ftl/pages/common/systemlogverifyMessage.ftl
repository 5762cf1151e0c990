<html>
<head><meta charset="UTF-8"><title>日志校验</title></head>
<body>
<p><a href="listview.systemlog">系统日志</a></p>
</body>
</html>
