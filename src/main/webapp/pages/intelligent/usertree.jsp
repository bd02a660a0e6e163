<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 审核人分配窗口(页面模型pages.intelligent.usertree)：用户、组织、角色三页 --%>
<input type="hidden" id="id" name="id" />
<input type="hidden" id="levelid" name="levelid"  />
<input type="hidden" id="currow" name="currow"  />
<div id="tab">
  <div id="tab1" title="用户">
    用户名 <input type="text" id="user" name="user" /> <button id="search_person">查询</button>
    <div id="grid1"></div>
  </div>
  <div id="tab2" title="组织">
    <div id="orgTree" data-url="radowAction.do?method=doEvent&amp;pageModel=pages.intelligent.usertree&amp;eventNames=orgTreeJsonData"></div>
  </div>
  <div id="tab3" title="角色">
    角色名称 <input type="text" id="roleQName" name="roleQName" /> <button id="search_role">查询</button>
    <div id="grid6"></div>
  </div>
</div>
<button id="dogrant">确定</button>
