<html>
<head><meta charset="UTF-8"><title>${productTypeName}产品</title></head>
<body>
<h1>${productTypeName}产品</h1>
<p>产品类型 ${productType} 默认授权 ${isDefaultAuthorization}</p>
<form action="list_do.product" method="post"><input type="hidden" name="type" value="${productType}">全称 <input name="fullName"> 简称 <input name="shortName"> 代码 <input name="tradeCode"> 有效性 <input name="validity"><input type="hidden" name="start" value="0"><input type="hidden" name="limit" value="20"> <input type="submit" value="查询"></form>
<p><a href="list_do_nopage.product?type=${productType}">全部基金</a> <a href="sync_product_do.product">同步产品</a></p>
<h2>新增基金</h2>
<form action="save_do_fund.product" method="post">全称 <input name="fullName"> 简称 <input name="shortName"> 代码 <input name="tradeCode"> 合同生效日 <input name="shengXiaoRi"> 托管人 <input name="tuoGuanRenId"> 管理人 <input name="guanLiRenId"> 估值库 <input name="valuationLibrary"> 产品代码 <input name="code"> 前缀 <input name="prefix"> 分级(fenji) <input name="fjlxHiden"> 分级JSON <input name="fenJiJson"> 基金类型 <input name="jjlxHiden"> 授权 <input name="shouQuan" value="${isDefaultAuthorization}"> <input type="submit" value="保存"></form>
<h2>绑定模板</h2>
<form action="save_do_template.product" method="post">基金主键 <input name="productId"> 季报模板 <input name="templateId" value="qtr_open"><input type="hidden" name="periodCode" value="2018-2410"> 年报模板 <input name="templateId" value="year_open"><input type="hidden" name="periodCode" value="2018-2430"> 日报模板 <input name="templateId" value="day_open"><input type="hidden" name="periodCode" value="2018-2440"> <input type="submit" value="绑定"></form>
<h2>基金转型</h2>
<form action="zhuanxing_do_fund.product" method="post">原基金主键 <input name="productId"> 全称 <input name="fullName"> 简称 <input name="shortName"> 代码 <input name="tradeCode"> 合同生效日 <input name="shengXiaoRi"> 转型日 <input name="zhuanXianRi"> 转型前名称 <input name="zhuanXingQian"> 转型后名称 <input name="zhuanXingHou"> 托管人 <input name="tuoGuanRenId"> 管理人 <input name="guanLiRenId"> <input type="submit" value="转型"></form>
<h2>删除与有效性</h2>
<form action="delete_do.product" method="post">主键(逗号分隔) <input name="ids"> <input type="submit" value="删除"></form>
<form action="update_validity.product" method="post">主键(逗号分隔) <input name="ids"> 有效性 <input name="validity" value="8001-0002"> <input type="submit" value="修改有效性"></form>
</body>
</html>
