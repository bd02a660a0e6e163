<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 树演示(bs=cmtest.TreeTest，TreeTestBS)：BS只有空的查询、保存 --%>
<button id="QueryBtn">查询</button> <button id="doSaveBtn">保存</button>
