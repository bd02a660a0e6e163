<%@ page contentType="text/html; charset=GBK" %>
<%@ page import="com.nordano.odin.framework.sys.entity.SbdsUserlog" %>
<% SbdsUserlog userlog = (SbdsUserlog) request.getAttribute("userlog"); %>
<html>
<head><title>原始界面数据</title></head>
<body>
<% if (userlog != null) { %>
<div id="opseno"><%= userlog.getOpseno() %></div>
<div id="functionid"><%= userlog.getFunctionid() == null ? "" : userlog.getFunctionid() %></div>
<div id="digest"><%= userlog.getDigest() == null ? "" : userlog.getDigest() %></div>
<% } %>
</body>
</html>
