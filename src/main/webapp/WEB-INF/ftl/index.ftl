<html>
<head><meta charset="UTF-8"><title>${systemName}</title></head>
<body>
<p>${systemName} ${version} | 用户 ${userName} (${realName}) | <a href="logout.login">退出</a></p>
<#if firstLogin == "true"><p>首次登录，请<a href="list_view_pwd.user">修改密码</a></p></#if>
<#if updPwdLogin == "true"><p>${updPwdLoginMsg} <a href="list_view_pwd.user">修改密码</a></p></#if>
<ul>
	<li><a href="show_home.login">首页</a></li>
	<#if isAdmin><li><a href="index.login">系统管理</a></li></#if>
	<#if isBatchProcess == "true"><li><a href="list_view.batchprocessreport">批量处理</a></li></#if>
</ul>
<h2>产品</h2>
<table border="1">
	<tr><th>产品</th><th>代码</th><th>报表</th><th>报表数</th><th>审核数</th></tr>
	<#list daoHangList as d>
	<tr><td>${d.proName}</td><td>${d.proCode}</td><td>${d.reportType}</td><td>${d.reportTotal}</td><td>${d.reportEditTotal}</td></tr>
	</#list>
</table>
<h2>基金</h2>
<table border="1">
	<tr><th>基金</th><th>代码</th><th>分类</th><th>报表</th><th>报表数</th><th>审核数</th></tr>
	<#list fundDaoHangList as d>
	<tr><td>${d.proName}</td><td>${d.proCode}</td><td>${d.proCategory}</td><td>${d.reportType}</td><td>${d.reportTotal}</td><td>${d.reportEditTotal}</td></tr>
	</#list>
</table>
</body>
</html>
