<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- cm表格演示(bs=cmtest.CmGridTest，CmGridTestBS)：两个分页表格与一组录入项 --%>
<div id="div_1"></div>
<div id="div_2">
  <input type="text" id="tt1" name="tt1" /> <input type="text" id="taab301" name="taab301" />
  <select id="msel" name="msel"></select> <select id="msel2" name="msel2"></select>
</div>
<div id="div_3"></div>
<button id="QueryBtn">查询</button> <button id="doSaveBtn">保存</button> <button id="doExpBtn">导出</button> <button id="doImpBtn">导入</button>
