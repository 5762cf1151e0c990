<html>
<head><meta charset="UTF-8"><title>定期报告</title></head>
<body>
<h1>定期报告</h1>
<p>用户：${realName} 编辑岗位：${bianjiPostExist} 审核岗位：${shenhePostExist}</p>
<p>模板周期：<#list menuPeriodSet as p>${p} </#list></p>
<form action="list_do_new.report" method="post"><input type="hidden" name="idstr" value="${idstr}"><input type="hidden" name="period1" value="true"><input type="hidden" name="start" value="0"><input type="hidden" name="limit" value="20"> 公告编号 <input name="code"> <input type="submit" value="查询报告"></form>
<form action="getReportCode.report" method="post"><input type="hidden" name="productId" value="${idstr}"> 年度 <input name="year"> 周期 <input name="period"> 语言 <input name="language" value="1998-0001"> <input type="submit" value="生成公告编号"></form>
<h2>新建报告</h2>
<form action="save_do_new.report" method="post" enctype="multipart/form-data"><input type="hidden" name="fundId" value="${idstr}"><input type="hidden" name="isBankPlatform" value="${isBankPlatform}">
语言 <input name="language" value="1998-0001"> 年度 <input name="year"> 周期 <input name="period"> 公告编号 <input name="code"> 复核日 <input name="checkDate"> 送出日 <input name="sendDate">
提前编制 <input name="tjbg" value="0"> 抽取估值库 <input name="gzxt" value="0"> Excel <input type="file" name="initFile"> <input type="submit" value="新建"></form>
<h2>修改报告</h2>
<form action="update_do_new.report" method="post">主键 <input name="idStr"> 公告编号 <input name="code"> 复核日 <input name="checkDate"> 送出日 <input name="sendDate"> <input type="submit" value="修改"></form>
<form action="delete_do.report" method="post">主键(逗号分隔) <input name="ids"> <input type="submit" value="删除"></form>
<form action="newTabPanel.report" method="get">主键 <input name="reportId"> <input type="submit" value="打开报告"></form>
</body>
</html>
