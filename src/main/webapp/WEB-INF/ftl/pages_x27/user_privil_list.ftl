<html>
<head><meta charset="UTF-8"><title>用户权限</title></head>
<body>
<h1>用户 ${userName} 的权限</h1>
<a href="user_privil_list.user?userId=${userId}">权限与岗位列表</a>
</body>
</html>
