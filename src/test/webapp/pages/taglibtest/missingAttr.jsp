<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/ss.tld" prefix="ss" %>
<html><body>
<%-- hListDiv without its id --%>
<ss:hListDiv cols="4"></ss:hListDiv>
</body></html>
