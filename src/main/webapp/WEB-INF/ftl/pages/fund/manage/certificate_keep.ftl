<html>
<head><meta charset="UTF-8"><title>证书维护</title></head>
<body>
<h1>证书维护</h1>
<p><a href="list_do_certificate.trustee">证书列表</a></p>
<form action="upload_rootcer_do.trustee" method="post" enctype="multipart/form-data">根证书(.cer) <input type="file" name="byte"> <input type="submit" value="上传"></form>
<form action="delete_certificate_do.trustee" method="post">证书主键 <input name="idStr"> <input type="submit" value="删除"></form>
</body>
</html>
