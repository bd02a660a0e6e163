<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/commform.tld" prefix="commform" %>
<html>
<head><title>commform tags</title></head>
<body>
<commform:base>
<commform:MDParam/>
<commform:sysParam/>
<commform:response/>

<commform:floatToolBar property="floatBar">
	<commform:buttonForToolBar handler="doSave"/>
	<commform:fill/>
	<commform:opLogButtonForToolBar/>
	<commform:iscodeClickBar text="点击" handlerName="clickAudit"/>
</commform:floatToolBar>

<commform:panel property="fieldPanel" title="字段">
<table>
<tr>
	<commform:comboBox property="aac004" label="性别" data="['1','男'],['2','女']" required="true"/>
	<commform:dateEdit property="aac006" label="出生日期"/>
</tr>
<tr>
	<commform:numberEdit property="aac011" label="工资" decimalPrecision="2"/>
	<commform:textWithIconEdit property="aac002" label="身份号码" iconClick="findPerson"/>
</tr>
<tr>
	<commform:query property="psquery" p="P1:R,P2:D"/>
	<commform:textArea property="aae013" label="备注"/>
</tr>
<tr>
	<commform:comboBoxBySelect property="aac005" label="民族" data="['01','汉族'],['02','蒙古族']"/>
	<td><commform:checkBox property="aac008" value="1" label="在职"/></td>
	<td><commform:radioWithLabel property="aac009" value="1" label="城镇"/></td>
</tr>
<tr><td colspan="4"><commform:checkBoxGroup property="aae140" data="['110','养老'],['310','医疗']"/></td></tr>
<tr><td><commform:hidden property="aac001" value="1001"/><commform:hiddenInput property="aaz001" value="7"/></td></tr>
<tr>
	<commform:CKEditor property="aae014" label="说明" width="400" height="200"/>
	<commform:htmlTextEdit property="aae015" label="附注"/>
</tr>
</table>
</commform:panel>

<commform:button property="saveBtn" text="保存" handler="doSave"/>
<commform:opLogButton property="logBtn" text="日志"/>
<commform:groupBox property="box1" title="分组框"><div>in box</div></commform:groupBox>

<script><commform:baseItem name="tabItem" beginChar="[" endChar="]">
	<commform:tabItem id="tab1" title="第一页"/>
	<commform:tabItem id="tab2" title="第二页" isLast="true"/>
</commform:baseItem></script>
<commform:tabPanel id="mainTab">
	<commform:tabContent itemIndex="tab1">内容一</commform:tabContent>
	<commform:tabContent itemIndex="tab2">内容二</commform:tabContent>
</commform:tabPanel>

<div id="tbDiv"></div>
<commform:toolBar property="mainBar" applyTo="tbDiv">
	<commform:textForToolBar text="条件"/>
	<commform:separator/>
	<commform:buttonForToolBar handler="doQuery" isLast="true"/>
</commform:toolBar>

<commform:gridWithPagingTool property="personGrid" title="人员">
	<commform:baseItem name="reader" beginChar="new Ext.data.JsonReader({root:'data',totalProperty:'totalCount'},[" endChar="])">{name:'aac001'},{name:'aac003'}</commform:baseItem>
	<commform:baseItem name="colModel" beginChar="new Ext.grid.ColumnModel([" endChar="])">{header:'编号',dataIndex:'aac001'},{header:'姓名',dataIndex:'aac003'}</commform:baseItem>
</commform:gridWithPagingTool>

<commform:propertyGrid property="propGrid" title="属性">
	<commform:propertyGridData>
		<commform:propertyItem name="名称" value="commform" isLast="true"/>
	</commform:propertyGridData>
	<commform:propertyGridEditorModel>
		<commform:propertyEditorItem propertyName="名称" type="text" isLast="true"/>
	</commform:propertyGridEditorModel>
</commform:propertyGrid>

<commform:allFuncTreeMenu/>
<div id="groupMenu"></div>
<commform:allGroupTreeMenu iscontrol="false"/>

<commform:window id="personWin" src="/index.jsp" title="人员窗口"/>
</commform:base>
</body>
</html>
