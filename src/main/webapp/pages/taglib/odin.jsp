<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/odin.tld" prefix="odin" %>
<html>
<head><title>odin tags</title></head>
<body>
<odin:base>
<odin:MDParam/>
<odin:sysParam/>
<odin:response onFailure="showFailure"/>

<odin:panel property="fieldPanel" title="字段" width="800">
<table>
<tr>
	<odin:stringInputWithLabel name="aac003" id="aac003" size="20" value="" label="姓名" required="true"/>
	<odin:textWithIconEdit property="aac002" label="身份号码" iconClick="findPerson"/>
</tr>
<tr>
	<odin:numberEdit property="aac011" label="工资" decimalPrecision="2" maxValue="99999"/>
	<odin:textArea property="aae013" label="备注" rows="3"/>
</tr>
<tr>
	<odin:comboBoxBySelect property="aac005" label="民族" data="['01','汉族'],['02','蒙古族']"/>
	<odin:comboBoxBySelect property="aac004" label="性别" codeType="AAC004" required="true"/>
</tr>
<tr>
	<td><odin:checkBox property="aac008" value="1" label="在职"/></td>
	<td><odin:radioWithLabel property="aac009" value="1" label="城镇"/></td>
</tr>
<tr><td colspan="4"><odin:checkBoxGroup property="aae140" data="['110','养老'],['310','医疗'],['210','失业'],['410','工伤']"/></td></tr>
<tr><td><odin:hiddenInput property="aac001" value="1001"/></td></tr>
<tr><odin:htmlTextEdit property="aae014" label="说明" width="400" height="200"/></tr>
</table>
</odin:panel>

<odin:button property="saveBtn" text="保存" handler="doSave"/>
<odin:opLogButton property="logBtn" text="日志"/>
<odin:simplePanel title="简单面板" width="400"><div>simple</div></odin:simplePanel>
<odin:groupBox property="box1" title="分组框"><div>in box</div></odin:groupBox>
<odin:groupBoxSpecial property="box2" title="可折叠分组" collapsible="true"><div>special</div></odin:groupBoxSpecial>

<odin:tabPanel id="mainTab" width="600">
	<odin:tabItemModel>
		<odin:tabItem id="tab1" title="第一页"/>
		<odin:tabItem id="tab2" title="第二页" isLast="true"/>
	</odin:tabItemModel>
	<odin:tabContent itemIndex="tab1">内容一</odin:tabContent>
	<odin:tabContent itemIndex="tab2">内容二</odin:tabContent>
</odin:tabPanel>

<odin:floatDiv property="floatBar" position="down"/>
<odin:keyMap property="pageKeys">
	<odin:keyMapItem key="13" isStr="false" fn="doQuery"/>
	<odin:keyMapItem key="s" ctrl="true" fn="doSave" isLast="true"/>
</odin:keyMap>

<script>
<odin:menu property="fileMenu">
	<odin:menuItem text="新建" handler="doNew"/>
	<odin:menuCheckItem text="只读" checked="true"/>
	<odin:menuSeparator/>
	<odin:menuItem text="关闭" handler="doClose" isLast="true"/>
</odin:menu>
</script>
<div id="tbDiv"></div>
<odin:toolBar property="mainBar" applyTo="tbDiv">
	<odin:buttonForToolBar text="文件" menu="fileMenu"/>
	<odin:separator/>
	<odin:textForToolBar text="查询条件"/>
	<odin:fill/>
	<odin:buttonForToolBar text="查询" handler="doQuery" isLast="true"/>
</odin:toolBar>

<script><odin:gridArrayData>['1001','张三','1'],['1002','李四','2']</odin:gridArrayData></script>
<odin:gridWithPagingTool property="personGrid" title="人员" sm="checkbox" url="/common/pageQueryAction.do?method=query" rowDbClick="openPerson" filterFunc="onlyActive">
	<odin:gridJsonDataModel>
		<odin:gridDataCol name="aac001"/>
		<odin:gridDataCol name="aac003"/>
		<odin:gridDataCol name="aac004" isLast="true"/>
	</odin:gridJsonDataModel>
	<odin:gridColumnModel>
		<odin:gridRowNumColumn/>
		<odin:gridSelectCol/>
		<odin:gridColumn dataIndex="aac001" header="编号" width="80"/>
		<odin:gridColumn dataIndex="aac003" header="姓名" editor="text" edited="true" required="true"/>
		<odin:gridColumn dataIndex="aac004" header="性别" editor="select" codeType="AAC004" isLast="true"/>
	</odin:gridColumnModel>
</odin:gridWithPagingTool>
<odin:gridEditedCol grid="personGrid" cols="aac003" editedExp="aac004=='1'" altMsg="只能修改男性"/>

<odin:propertyGrid property="propGrid" title="属性">
	<odin:propertyGridData>
		<odin:propertyItem name="名称" value="odin"/>
		<odin:propertyItem name="启用" type="bool" value="true"/>
		<odin:propertyItem name="日期" type="date" value="2024-01-02" isLast="true"/>
	</odin:propertyGridData>
	<odin:propertySelectEditor id="level">
		<odin:propertySelectEditorOption value="1" html="一级"/>
		<odin:propertySelectEditorOption value="2" html="二级" isLast="true"/>
	</odin:propertySelectEditor>
	<odin:propertyGridEditorModel>
		<odin:propertyEditorItem propertyName="日期" type="date"/>
		<odin:propertyEditorItem propertyName="级别" type="select" id="level" isLast="true"/>
	</odin:propertyGridEditorModel>
</odin:propertyGrid>

<odin:tree property="orgTree" url="/orgTree.do" render="treeDiv" onclick="openOrg"/>
<div id="mainmenu"></div>
<odin:epTreeMenu/>

<div id="navDiv">导航</div><div id="centerDiv">主体</div>
<odin:wcLayOut title="导航" contentDiv="centerDiv">
	<odin:pubItem>
		<odin:layOutItem title="菜单" contentDiv="navDiv" isLast="true"/>
	</odin:pubItem>
</odin:wcLayOut>

<odin:window id="personWin" src="/index.jsp" title="人员窗口" buttonId="saveBtn"/>
</odin:base>
</body>
</html>
