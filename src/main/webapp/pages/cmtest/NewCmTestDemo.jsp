<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 新cm演示页面(bs=cmtest.NewCmTestDemo，NewCmTestDemoBS)：存入CMTEST1的录入项 --%>
<div id="div_1">
  <input type="hidden" id="id" name="id" />
  <input type="text" id="date1" name="date1" /> <input type="text" id="date2" name="date2" />
  <select id="select1" name="select1"></select> <select id="select2" name="select2"></select>
  <input type="text" id="number1" name="number1" /> <input type="text" id="number2" name="number2" />
  <input type="text" id="text1" name="text1" /> <input type="text" id="text2" name="text2" />
  <textarea id="area1" name="area1"></textarea> <textarea id="area2" name="area2"></textarea>
</div>
<button id="QueryBtn">查询</button> <button id="doSaveBtn">保存</button>
