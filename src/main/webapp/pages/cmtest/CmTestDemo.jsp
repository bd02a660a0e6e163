<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- cm演示页面(bs=cmtest.CmTestDemo，CmTestDemoBS)：录入项、查询日期、列表与按钮 --%>
<div id="div_1">
  名称 <input type="text" id="name" name="name" /> <input type="text" id="print2" name="print2" />
  <input type="text" id="print222" name="print222" /> <input type="text" id="aaa" name="aaa" />
  开始日期 <input type="text" id="begin" name="begin" /> 结束日期 <input type="text" id="end" name="end" />
</div>
<div id="forView_div_2"><div id="div_2"></div></div>
<button id="QueryBtn">查询</button> <button id="doSaveBtn">保存</button> <button id="doPrintBtn">打印</button>
<button id="jies">启动任务</button> <button id="jiank">监控任务</button> <button id="chaxun">查询</button>
