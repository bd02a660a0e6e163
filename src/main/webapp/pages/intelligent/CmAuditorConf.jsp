<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 审核级配置(bs=intelligent.CmAuditorConf，CmAuditorConfBS)：规则、审核级列表、审核人配置窗口 --%>
<div id="div_1">
  <input type="hidden" id="ruleid" name="ruleid" /> 规则名称 <input type="text" id="rulename" name="rulename" />
</div>
<div id="div_2"></div>
<button id="addrow">增加</button> <button id="doSaveBtn">保存</button>
<div id="grantWindow"><iframe id="iframe_grantWindow" name="iframe_grantWindow"></iframe></div>
