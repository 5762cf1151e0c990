<#assign x27 = JspTaglibs["/WEB-INF/tld/x27.tld"]>
<html>
<head><meta charset="UTF-8"><title>系统日志</title></head>
<body>
<p>当前用户 <@x27.currentUserName/></p>
<form action="list_do_new.systemlog" method="post">
	操作 <select name="operation.code"><@x27.dictDB dictCode="2010" needAll=""/></select>
	类型 <select name="result.code"><@x27.dictDB dictCode="2014" needAll=""/></select>
	对象 <input name="signName"> 用户 <input name="userName"> 编号 <input name="bianHao">
	开始日期 <input name="date_start"> 结束日期 <input name="date_end">
	第 <input name="page" value="1"> 页，每页 <input name="rows" value="20"> 条
	<input type="submit" value="查询">
</form>
<form action="systemlogMessage.systemlog" method="post">日志ID <input name="idStr"> <input type="submit" value="详情"></form>
</body>
</html>
