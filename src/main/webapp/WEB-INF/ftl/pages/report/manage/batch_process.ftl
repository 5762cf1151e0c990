<html>
<head><meta charset="UTF-8"><title>${productTypeName}报告批量处理</title></head>
<body>
<h3>${productTypeName}报告批量处理</h3>
<form action="list_do_new.batchprocessreport" method="get">
	年份 <input name="year"> 报告期间 <input name="period1"> 状态 <input name="state1" value="true">
	<input type="hidden" name="productType" value="${productType}"><input type="submit" value="查询">
</form>
<table border="1">
	<tr><th></th><th>代码</th><th>简称</th></tr>
	<#list productLists as p>
	<tr><td>${p.idStr}</td><td>${p.tradeCode}</td><td>${p.shortName}</td></tr>
	</#list>
</table>
<p>可新增报告的产品：${proIds}</p>
<form action="save_do_new.batchprocessreport" method="post">
	产品 <input name="productIds"> 年份 <input name="year"> 报告期间 <input name="period"> 公告编号 <input name="code">
	<input type="submit" value="新增报告">
</form>
<form method="post">
	报告 <input name="reportIds">
	<input type="submit" formaction="tijiao_do.batchprocessreport" value="提交">
	<input type="submit" formaction="dongjie_all.batchprocessreport" value="冻结">
	<input type="submit" formaction="jiedong_all.batchprocessreport" value="解冻">
	<input type="submit" formaction="gui_dang_all.batchprocessreport" value="归档">
</form>
</body>
</html>
