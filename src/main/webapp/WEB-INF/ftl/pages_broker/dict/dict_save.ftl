<html>
<head><meta charset="UTF-8"><title>新增字典</title></head>
<body>
<p>${msg}</p>
<form action="saveDictDo.dict" method="post">
	代码 <input name="code" value="${dict.code}"> 名称 <input name="name" value="${dict.name}"> 备注 <input name="memo" value="${dict.memo}">
	<input type="submit" value="保存">
</form>
<p><a href="listView.dict">返回</a></p>
</body>
</html>
