<html>
<head><meta charset="UTF-8"><title>托管人</title></head>
<body>
<h1>托管人</h1>
<p><a href="list_do.trustee">全部托管人</a> <a href="list_view_certificate.trustee">证书维护</a></p>
<form action="listDo.trustee" method="post"><input type="hidden" name="start" value="0"><input type="hidden" name="limit" value="20"> <input type="submit" value="分页查询"></form>
<h2>新增</h2>
<form action="save_do.trustee" method="post">名称 <input name="trusteeName"> 简称 <input name="trusteeShortName"> 代码 <input name="tuoGuanRenCode"> 注册地址 <input name="registAddress"> 办公地址 <input name="workAddress"> 法定代表人 <input name="rightMember"> 信息披露负责人 <input name="infoPrincipal"> 电话 <input name="telephone"> <input type="submit" value="保存"></form>
<h2>修改</h2>
<form action="update_do.trustee" method="post">主键 <input name="idStr"> 名称 <input name="trusteeName"> 代码 <input name="tuoGuanRenCode"> 注册地址 <input name="registAddress"> 办公地址 <input name="workAddress"> 法定代表人 <input name="rightMember"> 信息披露负责人 <input name="infoPrincipal"> <input type="submit" value="修改"></form>
<form action="isSingalTrusteeCode.trustee" method="post">代码 <input name="tuoGuanRenCode"> 主键 <input name="idstr"> <input type="submit" value="检查代码"></form>
<form action="delete_do.trustee" method="post">主键(逗号分隔) <input name="ids"> <input type="submit" value="删除"></form>
<h2>托管人报告</h2>
<p><a href="list_do.trusteereport">全部报告</a></p>
<form action="save_do.trusteereport" method="post">托管人主键 <input name="trustee"> 基金代码 <input name="fundId"> 基金名称 <input name="fundShortName"> 年度 <input name="year"> 期间 <input name="period"> 报告 <textarea name="report"></textarea> <input type="submit" value="保存"></form>
<form action="update_do.trusteereport" method="post">主键 <input name="idStr"> 托管人主键 <input name="trustee"> 基金代码 <input name="fundId"> 基金名称 <input name="fundShortName"> 年度 <input name="year"> 期间 <input name="period"> 报告 <textarea name="report"></textarea> <input type="submit" value="修改"></form>
<form action="delete_do.trusteereport" method="post">主键(逗号分隔) <input name="ids"> <input type="submit" value="删除"></form>
</body>
</html>
