<html>
<head><meta charset="UTF-8"><title>${productTypeName}产品</title></head>
<body>
<h1>${productTypeName}产品</h1>
<p>产品类型 ${productType} 默认授权 ${isDefaultAuthorization}</p>
<form action="list_do.product" method="post"><input type="hidden" name="type" value="${productType}">全称 <input name="fullName"> 简称 <input name="shortName"> 代码 <input name="tradeCode"> 有效性 <input name="validity"><input type="hidden" name="start" value="0"><input type="hidden" name="limit" value="20"> <input type="submit" value="查询"></form>
<p><a href="list_do_nopage.product?type=${productType}">全部产品</a> <a href="sync_product_do.product">同步产品</a></p>
<h2>新增</h2>
<form action="save_do.product" method="post"><input type="hidden" name="type" value="${productType}">全称 <input name="fullName"> 简称 <input name="shortName"> 代码 <input name="tradeCode"> 英文全称 <input name="fullNameEnglish"> 英文简称 <input name="shortNameEnglish"> 合同生效日 <input name="shengXiaoRi"> 套帐组合编码 <input name="groupCode"> 套帐组合产品编码 <input name="fportCode"> 日报估值日期规则 <input name="ribaoguzhiriqiguize" value="请选择"> 基本类型 <input name="jjlxSaveHidden"> 授权 <input name="shouQuan" value="${isDefaultAuthorization}"> <input type="submit" value="保存"></form>
<h2>修改</h2>
<form action="update_do.product" method="post"><input type="hidden" name="type" value="${productType}">主键 <input name="idStr"> 全称 <input name="fullName"> 简称 <input name="shortName"> 代码 <input name="tradeCode"> 英文全称 <input name="fullNameEnglish"> 英文简称 <input name="shortNameEnglish"> 合同生效日 <input name="shengXiaoRi"> 有效性 <input name="validity" value="8001-0001"> 估值库 <input name="valuationLibrary"> 套帐组合编码 <input name="groupCode"> 套帐组合产品编码 <input name="fportCode"> 日报估值日期规则 <input name="ribaoguzhiriqiguizeUpd" value="请选择"> 基本类型 <input name="jjlxUpdateHidden"> <input type="submit" value="修改"></form>
<form action="getInfoByProId.product" method="post"><input type="hidden" name="productType" value="${productType}">主键 <input name="idStr"> <input type="submit" value="估值规则与类型"></form>
<h2>删除与有效性</h2>
<form action="delete_do.product" method="post">主键(逗号分隔) <input name="ids"> <input type="submit" value="删除"></form>
<form action="update_validity.product" method="post">主键(逗号分隔) <input name="ids"> 有效性 <input name="validity" value="8001-0002"> <input type="submit" value="修改有效性"></form>
</body>
</html>
