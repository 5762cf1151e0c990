<html>
<head><meta charset="UTF-8"><title>机构详情</title></head>
<body>
<table border="1">
	<tr><th>机构名称</th><td>${org.orgName}</td></tr>
	<tr><th>机构代码</th><td>${org.orgCode}</td></tr>
	<tr><th>上级机构</th><td>${org.parentOrgsString}</td></tr>
	<tr><th>下级机构</th><td><#list org.childOrgs as c>${c.orgName} </#list></td></tr>
	<tr><th>成员</th><td><#list org.users as u>${u.userName} </#list></td></tr>
</table>
</body>
</html>
