<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.nordano.odin.framework.radow.bean.EventResBean" %>
<%-- Radow公共页面：RadowAction打开页面模型后转到这里。
     PageUrl为页面模型对应的JSP，FirstBatchEvents为页面模型的事件描述(JSON)；
     出错时(EventResBean.messageCode为1)显示错误信息。 --%>
<%
	EventResBean erb = (EventResBean) request.getAttribute("EventResBean");
	String pageUrl = (String) request.getAttribute("PageUrl");
%>
<html>
<head>
<title>odin</title>
<script type="text/javascript">
var radowFirstBatchEvents = <%=request.getAttribute("FirstBatchEvents") == null ? "[]" : request.getAttribute("FirstBatchEvents")%>;
</script>
</head>
<body>
<% if (erb != null && "1".equals(erb.messageCode) || pageUrl == null) { %>
<div id="radowError"><%=erb == null ? "" : String.valueOf(erb.getMainMessage()).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")%></div>
<% } else { %>
<jsp:include page="<%=pageUrl%>" />
<% } %>
</body>
</html>
