<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>odin</title></head>
<body>odin</body>
</html>
