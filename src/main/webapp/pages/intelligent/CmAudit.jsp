<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 智能审核入口(bs=intelligent.CmAudit，CmAuditBS)：查询条件、待审核列表、审核人指派窗口 --%>
<div id="div_1">
  业务模块 <input type="text" id="ywmk" name="ywmk" /> 经办人 <select id="suser" name="suser"></select>
  开始时间 <input type="text" id="begtime" name="begtime" /> 结束时间 <input type="text" id="endtime" name="endtime" />
  摘要 <input type="text" id="digest" name="digest" /> 全部审核 <input type="checkbox" id="auditall" name="auditall" />
</div>
<div id="div_2"></div>
<button id="QueryBtn">查询</button> <button id="doSaveBtn">审核</button> <button id="mySsOplogBtn">操作日志</button>
<div id="grantWindow"><iframe id="iframe_grantWindow" name="iframe_grantWindow"></iframe></div>
