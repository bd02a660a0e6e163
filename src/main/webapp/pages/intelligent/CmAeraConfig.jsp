<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 审核区域配置窗口(bs=intelligent.CmAeraConfig，CmAeraConfigBS)：区域列表 --%>
<div id="div_2"></div>
<button id="doSaveBtn">保存</button>
