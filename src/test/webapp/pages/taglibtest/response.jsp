<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/odin.tld" prefix="odin" %>
<%-- the message an action leaves in the request (ActionSupport.doError), made here from the parameters --%>
<jsp:useBean id="ResponseMessage" class="com.nordano.odin.framework.ResponseMessage" scope="request"/>
<jsp:setProperty name="ResponseMessage" property="*"/>
<html><body>
<odin:response/>
</body></html>
