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
验证码 <input type="text" name="verifycode"/> <a href="#" id="veryCode" onclick="showVerifyCode();return false;"></a>
<input type="submit" value="登录" onclick="this.form.params.value='{scene:\'sce:userpass,duplicate\',username:\''+document.getElementById('username').value+'\',password:\''+document.getElementById('password').value+'\'}'"/>
</form>
<script type="text/javascript">
function showVerifyCode() {
	var xhr = new XMLHttpRequest();
	xhr.open('GET', '<%= request.getContextPath() %>/worktable/userAuthAction.do?method=getVerifyCode', true);
	xhr.onload = function() { document.getElementById('veryCode').innerHTML = JSON.parse(xhr.responseText).data.veryCode; };
	xhr.send();
}
showVerifyCode();
</script>
</body>
</html>
