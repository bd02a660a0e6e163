<%@ page contentType="text/html; charset=UTF-8" %>
<%
	String[] err = (String[]) session.getAttribute("EXCEPTION_KEY");
%>
<html>
<head><title>重新登录</title></head>
<body>
<% if (err != null) { %><div class="error"><%= err[0] %></div><% } %>
<a href="<%= request.getContextPath() %>/logon.jsp">重新登录</a>
</body>
</html>
