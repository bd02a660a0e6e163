<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.nordano.odin.framework.onlineview.comm.CommResponseResult" %>
<%-- 在线查看的结果页：OnlineViewServlet把结果放在请求属性CRR中。
     type 0为上传(code 0成功、1失败)；type 1为查看，message为附件fid，页面给出该附件的下载地址。 --%>
<%
	CommResponseResult crr = (CommResponseResult) request.getAttribute("CRR");
	String type = crr == null ? "" : crr.getType();
	int code = crr == null ? 1 : crr.getCode();
	String fid = crr == null || crr.getMessage() == null ? "" : crr.getMessage().replaceAll("[^0-9]", "");
	String url = request.getContextPath() + "/sys/onlineview/OnlineViewServlet?method=downloadAtta&fid=" + fid;
%>
<html>
<head>
<title>附件</title>
<script type="text/javascript">
var crr = {type:'<%=type.replaceAll("[^01]", "")%>', code:<%=code%>, fid:'<%=fid%>'};
</script>
</head>
<body>
<% if ("1".equals(type)) { %>
<a id="fileLook" href="<%=url%>">查看附件</a>
<% } else if (code == 0) { %>
<div id="uploadResult">上传成功</div>
<% } else { %>
<div id="uploadResult">上传失败</div>
<% } %>
</body>
</html>
