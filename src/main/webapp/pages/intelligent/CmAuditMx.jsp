<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 业务日志智能审批详情(bs=intelligent.CmAuditMx，CmAuditMxBS)：各审核级的审批情况 --%>
<div id="div_2"></div>
