<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>403</title></head>
<body>系统发生403异常！</body>
</html>
