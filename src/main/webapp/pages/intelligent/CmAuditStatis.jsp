<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 智能审核统计(bs=intelligent.CmAuditStatis，CmAuditStatisBS)：统计条件、统计列表 --%>
<button id="QueryBtn">查询</button> <button id="ResetBtn">重置</button>
<div id="div_1">
  业务模块 <select id="ywmk" name="ywmk"></select>
  经办开始时间 <input type="text" id="time_beg" name="time_beg" /> 经办结束时间 <input type="text" id="time_end" name="time_end" />
  经办人 <select id="suser" name="suser"></select> 摘要信息 <input type="text" id="digest" name="digest" />
  统计列选择 <select id="staticolumn" name="staticolumn" multiple="multiple"><option value="1">业务模块</option><option value="2">经办人</option></select>
</div>
<div id="div_2"></div>
