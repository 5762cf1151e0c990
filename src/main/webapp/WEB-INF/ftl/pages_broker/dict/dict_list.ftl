<html>
<head><meta charset="UTF-8"><title>数据字典</title></head>
<body>
<form action="listDo.dict" method="post">代码 <input name="code"> 名称 <input name="name"> <input type="submit" value="查询"></form>
<p><a href="saveDictView.dict">新增字典</a></p>
<form action="updateDictView.dict" method="post">字典ID <input name="idStr"> <input type="submit" value="修改"></form>
<form action="detail.dict" method="post">字典ID <input name="dictId"> <input type="submit" value="查看"></form>
</body>
</html>
