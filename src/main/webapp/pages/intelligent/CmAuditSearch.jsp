<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 智能审核查询(bs=intelligent.CmAuditSearch，CmAuditSearchBS)：查询条件、审核记录列表 --%>
<div id="div_1">
  审批状态 <select id="endflag" name="endflag"></select> 审批用户 <select id="suser" name="suser"></select>
  业务模块 <input type="text" id="ywmk" name="ywmk" /> 经办人 <input type="text" id="jbrid" name="jbrid" />
  开始时间 <input type="text" id="time_beg" name="time_beg" /> 结束时间 <input type="text" id="time_end" name="time_end" />
  摘要 <input type="text" id="digest" name="digest" />
</div>
<div id="div_2"></div>
<button id="QueryBtn">查询</button>
