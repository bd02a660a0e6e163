<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- cm图片演示(bs=cmtest.CmImgDemo，CmImgDemoBS)：录入项与照片 --%>
<div id="div_1"><input type="text" id="taab301" name="taab301" /></div>
<div id="div_2">
  <input type="text" id="d1" name="d1" /> <input type="text" id="d12" name="d12" /> <select id="msel" name="msel"></select>
  <img id="pic1" alt="照片" />
</div>
