<html>
<head><meta charset="UTF-8"><title>新增机构</title></head>
<body>
<#if msg?has_content><p class="msg">${msg}</p></#if>
<pre id="orgTree">${orgTree}</pre>
<form action="saveDo.org" method="post">
	机构名称 <input name="orgName" value="${org.orgName}"> 机构代码 <input name="orgCode" value="${org.orgCode}">
	上级机构名称 <input name="parentOrganizationName" value="${parentOrganizationName}"> <input type="submit" value="保存">
</form>
</body>
</html>
