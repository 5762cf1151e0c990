<html>
<head><meta charset="UTF-8"><title>分类标准配置</title></head>
<body>
<h1>分类标准配置</h1>
<form action="list_do.taxonomyconf" method="post">名称 <input name="name"> 产品类型 <input name="productType"> 菜单周期 <input name="menuPeriod"><input type="hidden" name="page" value="1"><input type="hidden" name="rows" value="20"> <input type="submit" value="查询"></form>
<p><a href="taxonomyConf_list_do.taxonomyconf">全部分类标准</a></p>
<h2>新增</h2>
<form action="save_do.taxonomyconf" method="post">名称 <input name="name"> 加载入口文件 <input name="importDocLoad"> 官方入口文件 <input name="importDocOfficial"> schema入口文件 <input name="schema"> 菜单周期 <input name="menuPeriod"> 产品类型 <input name="productType"> <input type="submit" value="保存"></form>
<h2>修改</h2>
<form action="update_do.taxonomyconf" method="post">主键 <input name="idStr"> 名称 <input name="name"> 加载入口文件 <input name="importDocLoad"> 官方入口文件 <input name="importDocOfficial"> schema入口文件 <input name="schema"> 菜单周期 <input name="menuPeriod"> 产品类型 <input name="productType"> <input type="submit" value="修改"></form>
<h2>删除</h2>
<form action="delete_do.taxonomyconf" method="post">主键(逗号分隔) <input name="ids"> <input type="submit" value="删除"></form>
<h2>授权管理</h2>
<form action="list_view_shou_quan.taxonomyconf">主键 <input name="id"> <input type="submit" value="授权"></form>
<#if hideDMReportExcelProcess != "true"><p>报表处理界面显示分类模版文件编辑功能</p></#if>
</body>
</html>
