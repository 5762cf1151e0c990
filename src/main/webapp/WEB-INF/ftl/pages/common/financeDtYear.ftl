<html>
<head><meta charset="UTF-8"><title>接口财务指标</title></head>
<body>
<h1>接口财务指标</h1>
<form action="list_do_new.finance_dt_year" method="post">指标元素 <input name="keyy"> 指标名称 <input name="namee"> 估值库主键 <input name="flag1"> 周期 <input name="flag2"><input type="hidden" name="page" value="1"><input type="hidden" name="rows" value="20"> <input type="submit" value="查询"></form>
<form action="list_do_keyy.finance_dt_year" method="post">指标元素 <input name="keyy"><input type="hidden" name="page" value="1"><input type="hidden" name="rows" value="20"> <input type="submit" value="快速查询"></form>
<h2>新增指标</h2>
<form action="save_do_new.finance_dt_year" method="post">指标元素 <input name="keyy"> 指标名称 <input name="namee"> 类型 <input name="type"> 备注 <input name="remark"><br>
数据库语句 <textarea name="valuee"></textarea><br>
估值库主键 <input name="flag1"> 周期 <input name="flag2"> 产品类型 <input name="productType"> 上下文 <input name="contextType"> 币种 <input name="dbCode"> 分级场景 <input name="scene_info">
QDII <input type="checkbox" name="qdii" value="true"> 货币 <input type="checkbox" name="huobi" value="true"><br>
绑定产品主键(逗号分隔) <input name="realName"> <input type="submit" value="保存"></form>
<h2>修改指标</h2>
<form action="update_do_new.finance_dt_year" method="post">主键 <input name="idStr"> 指标元素 <input name="keyy"> 指标名称 <input name="namee"> 类型 <input name="type"> 备注 <input name="remark"><br>
数据库语句 <textarea name="valuee"></textarea><br>
估值库主键 <input name="flag1"> 周期 <input name="flag2"> 产品类型 <input name="productType"> 上下文 <input name="contextType"> 币种 <input name="dbCode"> 分级场景 <input name="scene_info">
QDII <input type="checkbox" name="qdii" value="true"> 货币 <input type="checkbox" name="huobi" value="true"> <input type="submit" value="修改"></form>
<h2>删除指标</h2>
<form action="delete_do.finance_dt_year" method="post">主键(逗号分隔) <input name="financeDtYearIds"> <input type="submit" value="删除"></form>
<h2>关联产品 / SQL语句</h2>
<form action="correlation_product_list_view.finance_dt_year">指标主键 <input name="id"> <input type="submit" value="关联产品"></form>
<form action="list_sqlvalue_view.finance_dt_year">指标主键 <input name="idStr"> <input type="submit" value="SQL语句"></form>
<h2>分类标准</h2>
<ul><#list taxonomyConfList as t><li>${t.name}</li></#list></ul>
<h2>产品</h2>
<ul><#list productList as p><li>${p.idStr} ${p.tradeCode} ${p.shortName}</li></#list></ul>
</body>
</html>
