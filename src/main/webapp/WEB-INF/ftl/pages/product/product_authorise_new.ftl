<html>
<head><meta charset="UTF-8"><title>产品授权</title></head>
<body>
<h1>产品授权</h1>
<p><a href="find_product_list.product">我的产品</a></p>
<form action="list_do.product" method="post">类型 <input name="type" value="3010-0001"> 简称 <input name="shortName"><input type="hidden" name="start" value="0"><input type="hidden" name="limit" value="20"> <input type="submit" value="查询"></form>
</body>
</html>
