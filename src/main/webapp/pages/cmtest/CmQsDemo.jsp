<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- cm数据权限演示(bs=cmtest.CmQsDemo，CmQsDemoBS)：按id查询、修改CMTEST --%>
<div id="div_1">
  id <input type="text" id="id" name="id" /> 辖区 <select id="aab301" name="aab301"></select>
  <input type="text" id="aaa001" name="aaa001" /> <input type="text" id="aaa002" name="aaa002" /> <input type="text" id="aaa003" name="aaa003" />
</div>
<button id="doSaveBtn">保存</button>
