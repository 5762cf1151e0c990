<html>
<head><meta charset="UTF-8"><title>报告 ${reportCode}</title></head>
<body>
<h1>报告 ${reportCode}</h1>
<p>周期：${periodCode} 状态：${reportState} 语言：${language} 产品类型：${productType} 可更新：${DQUpdateWordData}</p>
<p><a href="edit_report.viewxbrl?instanceId=${reportId}&pageMode=1">编辑</a> <a href="edit_report.viewxbrl?instanceId=${reportId}&pageMode=0">查看</a> <a href="edit_report.viewxbrl?instanceId=${reportId}&pageMode=2">复核</a>
<a href="list_view_jbxx.report?reportId=${reportId}">基本信息</a> <a href="validate_do.report?reportId=${reportId}">校验</a>
<a href="download_instance.report?instanceId=${reportId}">实例文档</a> <a href="download_instance_xbrl.report?instanceId=${reportId}">下载实例</a> <a href="download_instance_zip.report?reportId=${reportId}">下载报告包</a></p>
<form action="refresh_jbxx.report" method="post"><input type="hidden" name="reportId" value="${reportId}"> <input type="submit" value="刷新基本信息"></form>
<form action="list_view_english_report_newDate.report" method="post"><input type="hidden" name="reportId" value="${reportId}"> <input type="submit" value="重新取数"></form>
<form action="savexml_todb.report" method="post"><input type="hidden" name="instanceId" value="${reportId}"> <input type="submit" value="实例入库"></form>
<form action="guiDangTuData.report" method="post"><input type="hidden" name="reportId" value="${reportId}"><input type="hidden" name="productId" value="${productId}"> <input type="submit" value="归档图数据"></form>
<form action="reset_instance.report" method="post" enctype="multipart/form-data"><input type="hidden" name="reportId" value="${reportId}"> 实例文档 <input type="file" name="instanceFile"> <input type="submit" value="重置实例"></form>
</body>
</html>
