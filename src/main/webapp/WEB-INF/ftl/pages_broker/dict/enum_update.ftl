<html>
<head><meta charset="UTF-8"><title>修改枚举</title></head>
<body>
<p>${msg}</p>
<p>字典 ${dict.code} ${dict.name}</p>
<form action="update_enum_do_new.dict" method="post">
	<input type="hidden" name="idStr" value="${dictEnum.idStr}"><input type="hidden" name="groupId" value="${dict.idStr}">
	代码 ${dict.code}-<input name="code1" value="<#if dictEnum.code?length gt 5>${dictEnum.code?substring(5)}</#if>"> 值 <input name="value" value="${dictEnum.value}">
	<input type="submit" value="保存">
</form>
<form action="updateEnumDo.dict" method="post">
	<input type="hidden" name="idStr" value="${dictEnum.idStr}"><input type="hidden" name="dictId" value="${dict.idStr}">
	代码 ${dict.code}-<input name="code" value="<#if dictEnum.code?length gt 5>${dictEnum.code?substring(5)}</#if>"> 值 <input name="value" value="${dictEnum.value}">
	<input type="submit" value="保存（旧）">
</form>
<p><a href="deleteEnum.dict?enumId=${dictEnum.idStr}">删除</a> <a href="updateDictView.dict?idStr=${dict.idStr}">返回字典</a></p>
</body>
</html>
