<html>
<head><meta charset="UTF-8"><title>机构成员</title></head>
<body>
<h1>${org.orgName} 的成员</h1>
<form action="updateUserDo.org" method="post"><input type="hidden" name="orgId" value="${org.idStr}">
	<#list userList as u><label><input type="checkbox" name="users" value="${u.idStr}">${u.userName}</label> </#list>
	<input type="submit" value="添加成员">
</form>
</body>
</html>
