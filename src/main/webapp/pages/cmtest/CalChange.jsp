<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 日历维护(bs=cmtest.CalChange，CalChangeBS)：日历列表、增加年度与日历监控 --%>
<div id="div_1">年度 <input type="text" id="yearno_a" name="yearno_a" /></div>
<div id="div_2"></div>
<button id="zj">增加</button> <button id="jk">监控</button>
