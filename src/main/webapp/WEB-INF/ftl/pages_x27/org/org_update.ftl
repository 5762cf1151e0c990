<html>
<head><meta charset="UTF-8"><title>修改机构</title></head>
<body>
<#if msg?has_content><p class="msg">${msg}</p></#if>
<pre id="orgTree">${orgTree}</pre>
<form action="updateDo.org" method="post"><input type="hidden" name="idStr" value="${org.idStr}">
	机构名称 <input name="orgName" value="${org.orgName}"> 机构代码 <input name="orgCode" value="${org.orgCode}">
	上级机构名称 <input name="parentOrganizationName" value="<#if parentOrganizationName?has_content>${parentOrganizationName}<#else>${org.parentOrganization.orgName}</#if>"> <input type="submit" value="修改">
</form>
</body>
</html>
