<%@ page contentType="text/html; charset=UTF-8" %>
<%
	String[] err = (String[]) session.getAttribute("EXCEPTION_KEY");
%>
<html>
<head><title>主页</title></head>
<body>
<% if (err != null) { %><div class="error"><%= err[0] %></div><% } %>
</body>
</html>
