<html>
<head><meta charset="UTF-8"><title>${templateName}</title></head>
<body>
<h1>${templateName}</h1>
<p><a href="menu.viewxbrl?instanceId=${instanceId}&pageMode=${pageMode}">目录</a> <a href="page_day_report_view.viewxbrl?instanceId=${instanceId}&pageMode=${pageMode}">首页</a></p>
<form action="page_view.viewxbrl" method="get"><input type="hidden" name="instanceId" value="${instanceId}"><input type="hidden" name="pageMode" value="${pageMode}"> 页面 <input name="pageId"> <input type="submit" value="打开"></form>
<form action="repair_report.viewxbrl" method="post"><input type="hidden" name="instanceId" value="${instanceId}"> <input type="submit" value="修复"></form>
</body>
</html>
