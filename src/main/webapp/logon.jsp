<%@ page contentType="text/html; charset=UTF-8" %>
<%
	String[] err = (String[]) session.getAttribute("EXCEPTION_KEY");
	session.removeAttribute("EXCEPTION_KEY");
%>
<html>
<head><title>登录</title></head>
<body>
<% if (err != null) { %><div class="error"><%= err[0] %></div><% } %>
<form method="post" action="<%= request.getContextPath() %>/logonAction.do">
<input type="hidden" name="params"/>
用户名 <input type="text" id="username"/>
密码 <input type="password" id="password"/>
验证码 <input type="text" name="verifycode"/>
<input type="submit" value="登录" onclick="this.form.params.value='{scene:\'sce:userpass,duplicate\',username:\''+document.getElementById('username').value+'\',password:\''+document.getElementById('password').value+'\'}'"/>
</form>
</body>
</html>
