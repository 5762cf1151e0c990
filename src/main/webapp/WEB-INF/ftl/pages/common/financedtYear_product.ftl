<html>
<head><meta charset="UTF-8"><title>指标关联产品</title></head>
<body>
<h1>指标关联产品</h1>
<p><a href="bind_list_do.finance_dt_year?id=${idStr}">已绑定的产品</a></p>
<form action="not_bind_list_do.finance_dt_year" method="post"><input type="hidden" name="id" value="${idStr}">产品类型(true为全部) <input name="productType" value="true"> <input type="submit" value="未绑定的产品"></form>
<form action="add_bink_do.finance_dt_year" method="post"><input type="hidden" name="idStr" value="${idStr}">产品主键(逗号分隔) <input name="ids"> <input type="submit" value="绑定"></form>
<form action="del_bink_do.finance_dt_year" method="post"><input type="hidden" name="idStr" value="${idStr}">产品主键(逗号分隔) <input name="ids"> <input type="submit" value="解除绑定"></form>
<form action="all_conceptID_product.finance_dt_year" method="post"><input type="hidden" name="idStr" value="${idStr}">指标值 <input name="valuee"> <input type="submit" value="保存指标值"></form>
</body>
</html>
