<html>
<head><meta charset="UTF-8"><title>用户详情</title></head>
<body>
<table border="1">
	<tr><th>用户名</th><td>${user.userName}</td></tr>
	<tr><th>姓名</th><td>${user.realName}</td></tr>
	<tr><th>状态</th><td><#if user.userStatus == "0">冻结<#else>正常</#if></td></tr>
	<tr><th>最后登录</th><td>${user.lastLoginTime}</td></tr>
	<tr><th>登录失败次数</th><td>${user.loginFailureCnt}</td></tr>
	<tr><th>角色</th><td><#list user.roles as r>${r.roleName} </#list></td></tr>
	<tr><th>机构</th><td><#list user.organizations as o>${o.orgName} </#list></td></tr>
</table>
<a href="user_role_list_view.user?userId=${user.idStr}&userName=${user.userName?url('UTF-8')}">角色</a>
<a href="user_privil_list_view.user?userId=${user.idStr}">权限</a>
<a href="list_view_authorise.user?userId=${user.idStr}">产品岗位</a>
</body>
</html>
