<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 单位搜索弹出窗口(bs=search.CPQuery，CPQueryBS)：查询条件与结果列表 --%>
<div id="div_1" style="display:none">
  单位编码 <input type="text" id="aab001_a" name="aab001_a" /> 单位名称 <input type="text" id="aab004_a" name="aab004_a" />
  辖区 <select id="aab301_a" name="aab301_a"></select> 街道 <select id="aaf015_a" name="aaf015_a"></select>
  主管部门 <select id="aab023_a" name="aab023_a"></select> 单位状态 <select id="eab026_a" name="eab026_a"></select>
  单位名称拼音 <input type="text" id="eab212_a" name="eab212_a" /> <input type="hidden" id="aaz001_a" name="aaz001_a" />
  <input type="hidden" id="eab014_a" name="eab014_a" />
</div>
<div id="div_2"></div>
