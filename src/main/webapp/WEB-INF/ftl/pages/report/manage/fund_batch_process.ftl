<html>
<head><meta charset="UTF-8"><title>基金报告批量处理</title></head>
<body>
<h3>基金报告批量处理<#if isBankPlatform == "true">（银行平台）</#if></h3>
<form action="list_do_new.batchprocessreport" method="get">
	年份 <input name="year"> 报告期间 <input name="period1"> 状态 <input name="state1" value="true"> 公告编号 <input name="code">
	托管人 <select name="tuoGuanRen"><option value="true">全部</option><#list tuoGuanRenList as t><option value="${t.idStr}">${t.trusteeName}</option></#list></select>
	管理人 <select name="guanliren"><option value="true">全部</option><#list guanlirenList as g><option value="${g.idStr}">${g.nameChina}</option></#list></select>
	<input type="hidden" name="productType" value="3010-0001"><input type="hidden" name="isBankPlatform" value="${isBankPlatform}">
	<input type="submit" value="查询">
</form>
<table border="1">
	<tr><th></th><th>代码</th><th>简称</th></tr>
	<#list productLists as p>
	<tr><td>${p.idStr}</td><td>${p.tradeCode}</td><td>${p.shortName}</td></tr>
	</#list>
</table>
<p>可新增报告的产品：${proIds}</p>
<form action="save_do_new.batchprocessreport" method="post">
	产品 <input name="productIds"> 年份 <input name="year"> 报告期间 <input name="period"> 公告编号 <input name="code">
	报送日期 <input name="sendDate"> 复核日期 <input name="checkDate"> 估值库取数 <input type="checkbox" name="gzk" value="true">
	<input type="hidden" name="isBankPlatform" value="${isBankPlatform}"><input type="submit" value="新增报告">
</form>
<form method="post">
	报告 <input name="reportIds">
	<input type="submit" formaction="tijiao_do.batchprocessreport" value="提交">
	<input type="submit" formaction="fu_he_dao_Chu_all.batchprocessreport?biaoShi=daoChu" value="复核导出">
	<input type="submit" formaction="chong_zhi_fu_he_all.batchprocessreport" value="重置复核">
	<input type="submit" formaction="qian_ming_to_szt_all.batchprocessreport" value="深证通取签名">
	<input type="submit" formaction="shen_zheng_tong_all.batchprocessreport" value="写入深证通">
	<input type="submit" formaction="da_bao_all.batchprocessreport?biaoShi=daoChu" value="打包">
	<input type="submit" formaction="dongjie_all.batchprocessreport" value="冻结">
	<input type="submit" formaction="jiedong_all.batchprocessreport" value="解冻">
	<input type="submit" formaction="gui_dang_all.batchprocessreport" value="归档">
	<input type="submit" formaction="refresh_report_all.batchprocessreport" value="刷新基本信息">
	<input type="submit" formaction="update_interface_report_all.batchprocessreport" value="更新接口数据">
	<input type="submit" formaction="list_view_xiuzheng.batchprocessreport" value="修正">
	<#if isEnglish == "true"><input type="submit" formaction="en_word_replace_all.batchprocessreport" value="更新英文报告"></#if>
</form>
<form method="post">
	报告 <input name="ids">
	<input type="submit" formaction="delete_do.batchprocessreport" value="删除">
	<input type="submit" formaction="report_state_xiu_fu.batchprocessreport" value="修复状态">
	<#if isShowReportRepair == "true"><input type="submit" formaction="repair_report_image.batchprocessreport" value="修复影像">
	<input type="submit" formaction="repair_start_end_date.batchprocessreport" value="修复起止日期"></#if>
</form>
<form action="batch_export_data.batchprocessreport?caoZuo=qu" method="post">
	报告 <input name="reportIds">
	<select name="attachmentType"><option value="dot">Word</option><option value="dotzy">摘要Word</option><option value="xbrl">XBRL</option><option value="zip">ZIP</option><option value="xlsx">Excel</option></select>
	<input type="submit" value="导出">
</form>
<a href="batch_export_data.batchprocessreport">下载导出文件</a> <a href="da_bao_all.batchprocessreport">下载打包文件</a>
<form action="list_view_fund.batchprocessreport" method="get">
	报告 <input name="reportIds" value="${RequestParameters.reportIds}"> <input type="submit" value="选定要上传签名的报告">
</form>
<form action="qian_ming_to_upload_all.batchprocessreport?reportIds=${(RequestParameters.reportIds!"")?url('UTF-8')}" method="post" enctype="multipart/form-data">
	签名包 <input type="file" name="signfile"> <input type="submit" value="上传签名">
</form>
<form action="reset_all.batchprocessreport" method="post" enctype="multipart/form-data">
	实例包 <input type="file" name="zipFile"> <input type="submit" value="重置报告">
</form>
<#if isBatchExcelProcess == "false">
<p>批量Excel：${batchExcelBusinessData}</p>
<p>固定格式Excel：${fixedFormatBatchExcelBusinessData}</p>
<p>一次性导入：${fixedBatchExcelBusinessData} <a href="download_attachment.batchprocessreport?caoZuo=qu">准备模板</a> <a href="download_attachment.batchprocessreport">下载模板</a></p>
</#if>
</body>
</html>
