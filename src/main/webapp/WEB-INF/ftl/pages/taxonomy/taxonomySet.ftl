<html>
<head><meta charset="UTF-8"><title>分类标准浏览</title></head>
<body>
<h1>分类标准浏览</h1>
<form action="presentation_link.taxonomyset" method="post">入口文件 <input name="location" size="80"> <input type="submit" value="查看"></form>
</body>
</html>
