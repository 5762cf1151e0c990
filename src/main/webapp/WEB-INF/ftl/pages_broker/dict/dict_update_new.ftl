<html>
<head><meta charset="UTF-8"><title>修改字典</title></head>
<body>
<form action="update_dict_do_new.dict" method="post">
	<input type="hidden" name="idStr" value="${dict.idStr}">
	代码 <input name="code" value="${dict.code}"> 名称 <input name="name" value="${dict.name}"> 备注 <input name="memo" value="${dict.memo}">
	<input type="submit" value="保存">
</form>
<table border="1">
	<tr><th>代码</th><th>值</th><th></th></tr>
	<#list dict.enumList as e>
	<tr><td>${e.code}</td><td>${e.value}</td><td><a href="update_enum_view_new.dict?enumId=${e.idStr}">修改</a></td></tr>
	</#list>
</table>
<form action="save_enum_do_new.dict" method="post">
	<input type="hidden" name="groupId" value="${dict.idStr}">
	代码 ${dict.code}-<input name="code1"> 值 <input name="value"> <input type="submit" value="新增枚举">
</form>
<form action="delete_enum_new.dict" method="post">枚举ID（逗号分隔） <input name="ids"> <input type="submit" value="删除枚举"></form>
<p><a href="update_dictViewJSON_new.dict?groupId=${dict.idStr}">字典JSON</a> <a href="update_viewJSON_new.dict?groupId=${dict.idStr}">枚举JSON</a> <a href="list_view_new.dict">返回</a></p>
</body>
</html>
