<html>
<head><meta charset="UTF-8"><title>数据字典</title></head>
<body>
<form action="list_do_new.dict" method="post">代码 <input name="code"> 名称 <input name="name"> <input type="submit" value="查询"></form>
<form action="save_dict_do_new.dict" method="post">代码 <input name="code"> 名称 <input name="name"> 备注 <input name="memo"> <input type="submit" value="新增"></form>
<form action="update_dict_view_new.dict" method="post">字典ID <input name="idStr"> <input type="submit" value="修改"></form>
<form action="delete_dict_new.dict" method="post">字典ID（逗号分隔） <input name="ids"> <input type="submit" value="删除"></form>
</body>
</html>
