<html>
<head><meta charset="UTF-8"><title>基金Excel导出</title></head>
<body>
<h1>基金Excel导出</h1>
<form action="list_do.fundexcelexport" method="post"><input type="hidden" name="type" value="3010-0001">全称 <input name="fullName"> 简称 <input name="shortName"> 代码 <input name="tradeCode"> 管理人 <input name="guanLiRenId"> 排除有效性 <input name="validity" value="8001-0002"> <input type="submit" value="查询"></form>
<h2>月报</h2>
<form action="download_month_report.fundexcelexport" method="post"><input type="hidden" name="caoZuo" value="qu">基金主键(逗号分隔) <input name="productIds"> 模板(001利润 002投资组合 003资产负债 004经营业绩) <input name="excelModel" value="001,002,003,004"> 年 <input name="reportYear"> 月(2002-2051…2002-2062) <input name="reportMonth"> <input type="submit" value="生成"></form>
<p><a href="download_month_report.fundexcelexport">下载月报</a></p>
<h2>日报</h2>
<form action="download_day_report.fundexcelexport" method="post"><input type="hidden" name="caoZuo" value="qu">基金主键(逗号分隔) <input name="productIds"> 日期 <input name="reportDate"> <input type="submit" value="生成"></form>
<p><a href="download_day_report.fundexcelexport">下载日报</a></p>
</body>
</html>
