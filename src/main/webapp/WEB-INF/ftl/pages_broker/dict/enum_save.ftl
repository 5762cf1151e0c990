<html>
<head><meta charset="UTF-8"><title>新增枚举</title></head>
<body>
<p>${msg}</p>
<p>字典 ${dict.code} ${dict.name}</p>
<form action="saveEnumDo.dict" method="post">
	<input type="hidden" name="dictId" value="${dict.idStr}">
	代码 ${dict.code}-<input name="code"> 值 <input name="value" value="${dictEnum.value}">
	<input type="submit" value="保存">
</form>
<p><a href="updateDictView.dict?idStr=${dict.idStr}">返回字典</a></p>
</body>
</html>
