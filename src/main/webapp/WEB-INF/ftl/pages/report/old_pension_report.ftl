<html>
<head><meta charset="UTF-8"><title>养老金报告</title></head>
<body>
<h1>养老金报告</h1>
<p>用户：${realName} 产品类型：${productType} 报告类型：${reportType}</p>
<form action="list_do_new.report" method="post"><input type="hidden" name="idstr" value="${idstr}"><input type="hidden" name="period1" value="true"><input type="hidden" name="start" value="0"><input type="hidden" name="limit" value="20"> <input type="submit" value="查询报告"></form>
<form action="save_old_pension_report.report" method="post" enctype="multipart/form-data"><input type="hidden" name="fundId" value="${idstr}">
模板主键(逗号分隔) <input name="type"> 语言 <input name="language" value="1998-0001"> 年度 <input name="year"> 周期 <input name="period"> 提前编制 <input name="tjbg" value="0"> 抽取估值库 <input name="gzxt" value="0"> Excel <input type="file" name="initFile"> <input type="submit" value="新建"></form>
</body>
</html>
