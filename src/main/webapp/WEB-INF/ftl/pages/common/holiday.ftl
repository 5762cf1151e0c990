<html>
<head><meta charset="UTF-8"><title>节假日管理</title></head>
<body>
<h1>节假日管理</h1>
<form action="list_do_new.holiday" method="post">日期 <input name="holidayDate"> 名称 <input name="holidayName"><input type="hidden" name="page" value="1"><input type="hidden" name="rows" value="20"> <input type="submit" value="查询"></form>
<h2>新增节假日</h2>
<p>名称为“周末”并填写年份时登记该年全部周六、周日；否则登记起止日期(yyyy-MM-dd)之间的每一天。</p>
<form action="save_do_new.holiday" method="post">名称 <input name="holidayName"> 年份 <input name="year"> 开始日期 <input name="holidayDate_start"> 结束日期 <input name="holidayDate_end"> <input type="submit" value="保存"></form>
<h2>修改节假日</h2>
<form action="update_do_new.holiday" method="post">主键 <input name="idStr"> 日期 <input name="holidayDate"> 名称 <input name="holidayName"> 状态 <input name="tradeState"> <input type="submit" value="修改"></form>
<h2>删除节假日</h2>
<form action="delete_do.holiday" method="post">主键(逗号分隔) <input name="holidayIds"> <input type="submit" value="删除"></form>
</body>
</html>
