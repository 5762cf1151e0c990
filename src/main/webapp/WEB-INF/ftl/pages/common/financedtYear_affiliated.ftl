<html>
<head><meta charset="UTF-8"><title>指标SQL语句</title></head>
<body>
<h1>指标SQL语句</h1>
<form action="list_sqlvalue_new.finance_dt_year" method="post"><input type="hidden" name="financedtyearid" value="${financedtyearid}">名称 <input name="name"><input type="hidden" name="page" value="1"><input type="hidden" name="rows" value="20"> <input type="submit" value="查询"></form>
<h2>新增</h2>
<form action="add_sqlvalue.finance_dt_year" method="post"><input type="hidden" name="realName" value="${financedtyearid}">名称 <input name="name"> 顺序 <input name="sorting"><br>SQL <textarea name="sqlvalue"></textarea> <input type="submit" value="保存"></form>
<h2>修改</h2>
<form action="update_sqlvalue.finance_dt_year" method="post"><input type="hidden" name="financedtyear" value="${financedtyearid}">主键 <input name="idStr"> 名称 <input name="name"> 顺序 <input name="sorting"><br>SQL <textarea name="sqlvalue"></textarea> <input type="submit" value="修改"></form>
<h2>删除</h2>
<form action="delete_sqlvalue.finance_dt_year" method="post">主键(逗号分隔) <input name="affiliatedIds"> <input type="submit" value="删除"></form>
</body>
</html>
