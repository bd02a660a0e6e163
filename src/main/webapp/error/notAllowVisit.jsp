<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>没有访问权限</title></head>
<body>没有访问该功能的权限！</body>
</html>
