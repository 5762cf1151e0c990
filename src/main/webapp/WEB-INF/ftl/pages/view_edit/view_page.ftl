<html>
<head><meta charset="UTF-8"><title>${pageTitle}</title></head>
<body>
<h1>${reportName} ${pageTitle}</h1>
<p>状态：${state} 最后修改：${zuiHouXiuGaiRen} ${xiuGaiShiJian} ${msg}</p>
<pre id="stateList">${stateList}</pre>
<pre id="pageElementList">${pageElementList}</pre>
<form action="save_do.viewxbrl?pageId=${pageId}&tradeCode=${tradeCode}" method="post" enctype="multipart/form-data"><input type="hidden" name="instanceId" value="${instanceId}">
事实(JSON) <textarea name="tfacts"></textarea> 注记(JSON) <textarea name="tnotes"></textarea>
<input type="submit" value="保存"></form>
<form action="save_do.viewxbrl?pageId=${pageId}&isSubmit=submit" method="post" enctype="multipart/form-data"><input type="hidden" name="instanceId" value="${instanceId}"> <input type="submit" value="提交"></form>
<form action="page_audit.viewxbrl" method="post"><input type="hidden" name="instanceId" value="${instanceId}"><input type="hidden" name="pageId" value="${pageId}"> 意见 <input name="pageaudit">
<select name="isSubmit"><option value="pass">通过</option><option value="nopass">不通过</option></select> <input type="submit" value="复核"></form>
</body>
</html>
