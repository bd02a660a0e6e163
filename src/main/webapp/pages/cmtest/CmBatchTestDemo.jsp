<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- cm批量演示(bs=cmtest.CmBatchTestDemo，CmBatchTestDemoBS)：CMTEST列表 --%>
<div id="div_2"></div>
<button id="QueryBtn">查询</button> <button id="doSaveBtn">保存</button> <button id="doExpBtn">导出</button>
