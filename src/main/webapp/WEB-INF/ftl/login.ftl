<html>
<head><meta charset="UTF-8"><title>${systemName} 登录</title></head>
<body>
<h1>${systemName}</h1>
<p>版本 ${version} ${tags}</p>
<#if msg?has_content><p class="msg">${msg}</p></#if>
<#if timeOut?has_content><p>登录已超时，请重新登录</p></#if>
<form action="j_acegi_security_check" method="post">
	用户名 <input name="j_username" value="${us}">
	密码 <input type="password" name="j_password">
	<img src="build_validate_image.login" alt="验证码">
	<input type="submit" value="登录">
</form>
</body>
</html>
