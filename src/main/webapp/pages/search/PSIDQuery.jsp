<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 人员搜索弹出窗口(bs=search.PSIDQuery，PSIDQueryBS)：查询限定项与结果列表 --%>
<div id="div_1" style="display:none">
  <input type="hidden" id="aac001_a" name="aac001_a" /> <input type="hidden" id="aaz001_a" name="aaz001_a" />
</div>
<div id="div_2"></div>
