<html>
<head><meta charset="UTF-8"><title>管理人报告</title></head>
<body>
<h1>管理人报告（${periodType}）</h1>
<p>用户：${realName} 产品：${idstr}</p>
<form action="list_do_new.report" method="post"><input type="hidden" name="idstr" value="${idstr}"><input type="hidden" name="period1" value="true"><input type="hidden" name="start" value="0"><input type="hidden" name="limit" value="20"> <input type="submit" value="查询报告"></form>
</body>
</html>
