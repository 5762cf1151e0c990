<html>
<head><meta charset="UTF-8"><title>批量生成报表</title></head>
<body>
<h1>批量生成报表</h1>
<form action="list_do_nopage.product" method="post">产品类型 <input name="type" value="3010-0001"> <input type="submit" value="产品列表"></form>
<form action="save_do_new.batchprocessreport" method="post">产品主键(逗号分隔) <input name="productIds"> 年度 <input name="year"> 期间 <input name="period"> <input type="submit" value="生成"></form>
</body>
</html>
