<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 人员搜索弹出窗口(bs=search.PSIDNew，PSIDNewBS)：查询条件与结果列表 --%>
<div id="div_1" style="display:none">
  身份证 <input type="text" id="aae135_a" name="aae135_a" /> 姓名 <input type="text" id="aac003_a" name="aac003_a" />
  姓名拼音 <input type="text" id="eac213_a" name="eac213_a" /> <input type="hidden" id="aac001_a" name="aac001_a" />
</div>
<div id="div_2"></div>
