<html>
<head><meta charset="UTF-8"><title>通用岗位</title></head>
<body>
<p>用户 ${userId}, 岗位类型 ${type}</p>
<a href="find_post_data.user?type=${type}">岗位列表</a>
<a href="find_authorise_data.user?userId=${userId}">岗位数据</a>
<form action="save_authorise_tongyong_do.user" method="post"><input type="hidden" name="userId" value="${userId}">岗位主键(逗号分隔) <input name="postIds"> <input type="submit" value="保存"></form>
</body>
</html>
