<html>
<head><meta charset="UTF-8"><title>机构管理</title></head>
<body>
<h1>机构管理</h1>
<#if msg?has_content><p class="msg">${msg}</p></#if>
<pre id="orgTree">${orgTree}</pre>
<form action="listDo.org" method="post">机构代码 <input name="ordCode"> 机构名称 <input name="orgName"> <input type="submit" value="查询"></form>
<p><a href="saveView.org">新增机构</a></p>
<form action="updateView.org">机构主键 <input name="orgId"> <input type="submit" value="修改"></form>
<form action="updateUserView.org">机构主键 <input name="orgId"> <input type="submit" value="成员"></form>
<form action="detail.org">机构主键 <input name="orgId"> <input type="submit" value="详情"></form>
<form action="delete.org" method="post">机构主键 <input name="orgId"> <input type="submit" value="删除"></form>
</body>
</html>
