<html>
<head><meta charset="UTF-8"><title>分类标准授权</title></head>
<body>
<h1>分类标准授权</h1>
<table border="1">
<tr><th>报表</th><th>地址</th><th>编辑岗位</th><th>审核岗位</th></tr>
<#list list as row><tr><td>${row.taxonomyName}</td><td>${row.taxonomyUrl}</td><td>${row.bianJiPostName}</td><td>${row.shenHePostName}</td></tr></#list>
</table>
</body>
</html>
