<html>
<head><meta charset="UTF-8"><title>通用岗位</title></head>
<body>
<p>用户 ${userId}, 岗位类型 ${type}</p>
<a href="find_post_data.user?type=${type}">岗位列表</a>
<a href="find_authorise_data.user?userId=${userId}">岗位数据</a>
</body>
</html>
