<html>
<head><meta charset="UTF-8"><title>${productTypeName}产品</title></head>
<body>
<h1>${productTypeName}产品</h1>
<form action="list_do.product" method="post"><input type="hidden" name="type" value="${productType}">全称 <input name="fullName"> 简称 <input name="shortName"> 代码 <input name="tradeCode"><input type="hidden" name="start" value="0"><input type="hidden" name="limit" value="20"> <input type="submit" value="查询"></form>
<form action="save_do.product" method="post"><input type="hidden" name="type" value="${productType}">全称 <input name="fullName"> 简称 <input name="shortName"> 代码 <input name="tradeCode"> 合同生效日 <input name="shengXiaoRi"> <input type="submit" value="新增"></form>
<form action="delete_do.product" method="post">主键(逗号分隔) <input name="ids"> <input type="submit" value="删除"></form>
</body>
</html>
