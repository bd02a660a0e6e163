<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 审核规则配置(bs=intelligent.CmRuleConfig，CmRuleConfigBS)：功能、规则列表 --%>
<div id="div_1">
  <input type="hidden" id="functionid" name="functionid" /> 功能 <input type="text" id="title" name="title" />
</div>
<div id="div_2"></div>
<button id="addrow">增加</button> <button id="doSaveBtn">保存</button>
