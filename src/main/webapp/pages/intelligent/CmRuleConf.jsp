<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 审核条件配置(bs=intelligent.CmRuleConf，CmRuleConfBS)：条件列表 --%>
<div id="div_2"></div>
<button id="addrow">增加</button> <button id="doSaveBtn">保存</button>
