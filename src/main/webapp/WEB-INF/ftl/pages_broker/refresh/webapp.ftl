<html>
<head><meta charset="UTF-8"><title>刷新</title></head>
<body>
<a href="refreshCache.role">刷新权限缓存</a>
</body>
</html>
