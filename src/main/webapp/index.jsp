<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/odin.tld" prefix="odin" %>
<html>
<head><title>odin</title></head>
<body>
<div id="mainmenu"></div>
<odin:epTreeMenu/>
</body>
</html>
