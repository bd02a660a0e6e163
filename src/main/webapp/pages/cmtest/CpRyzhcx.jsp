<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 人员综合查询(bs=cmtest.CpRyzhcx，CpRyzhcxBS)：选人、人员信息与各选项卡列表 --%>
<div id="div_1">
  人员 <input type="text" id="psquery" name="psquery" />
  <input type="hidden" id="aaz157" name="aaz157" /> <input type="hidden" id="aac001_nonem" name="aac001_nonem" />
</div>
<div id="div_2"></div>
<div id="div_3"></div>
<div id="div_4">险种 <select id="aae140" name="aae140"></select> <select id="eab204" name="eab204"></select></div>
<div id="div_5"></div>
<div id="div_7"></div>
<div id="div_8"></div>
<div id="div_9"></div>
<div id="div_10"></div>
