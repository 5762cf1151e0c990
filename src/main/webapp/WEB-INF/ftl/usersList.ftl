<html>
<head><meta charset="UTF-8"><title>用户分页</title></head>
<body>
<#assign pm = Request["net.obsavex.x27.core.paging"]>
<form action="usersList.paging" method="post">用户名 <input name="userName"> <input type="submit" value="查询"></form>
<table border="1">
	<tr><th>用户名</th><th>姓名</th><th>状态</th></tr>
	<#list usersList as u><tr><td>${u.userName}</td><td>${u.realName}</td><td>${u.userStatus}</td></tr></#list>
</table>
<p>第 ${pm.computePageNo()} / ${pm.totalPageNumber} 页，共 ${pm.totalRecordsNumber} 条
<a href="usersList.paging?p_toFirst=1&p_currPage=${pm.computePageNo()}">首页</a>
<a href="usersList.paging?p_toLast=1&p_currPage=${pm.computePageNo()}">上一页</a>
<a href="usersList.paging?p_toNext=1&p_currPage=${pm.computePageNo()}">下一页</a>
<a href="usersList.paging?p_toEnd=1&p_currPage=${pm.computePageNo()}">末页</a></p>
</body>
</html>
