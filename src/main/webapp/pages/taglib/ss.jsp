<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/odin.tld" prefix="odin" %>
<%@ taglib uri="/WEB-INF/ss.tld" prefix="ss" %>
<html>
<head><title>ss tags</title></head>
<body>
<odin:base>
<ss:toolBar property="btnToolBar">
	<ss:saveButtonForToolBar/>
	<ss:queryButtonForToolBar/>
	<ss:resetButtonForToolBar/>
	<ss:printButtonForToolBar/>
	<ss:expButtonForToolBar/>
	<ss:impButtonForToolBar/>
	<ss:commImpButtonForToolBar/>
	<ss:clickButtonForToolBar text="审核"/>
	<ss:fill/>
	<ss:opLogButtonForToolBar/>
</ss:toolBar>

<ss:hListDiv id="div_1" cols="4" title="人员信息">
	<ss:textEdit property="aac003" label="姓名" p="P1:R,P2:D"/>
	<ss:comboBox property="aac004" label="性别" codeType="AAC004" p="E"/>
	<ss:dateEdit property="aac006" label="出生日期" p="P1:E,P2:D"/>
	<ss:numberEdit property="aac011" label="工资" p="P2:E,P1:D"/>
	<ss:textWithIconEdit property="aac002" label="身份号码" p="P1:H"/>
	<ss:query property="psquery" p="E"/>
	<ss:radioWithLabel property="aac009" value="1" label="城镇" idName="aac009" p="E"/>
	<ss:img property="photo" rowspan="2"/>
	<ss:textArea property="aae013" label="备注" p="E" colspan="4"/>
	<ss:empeyTD empeyTDCount="2"/>
</ss:hListDiv>

<ss:hListDiv id="div_2" cols="4">
	<ss:batchEdit keyCol="aac004" valueCol="amt" batchEditor="text" label="金额" p="E" batchFilter="select aaa102, aaa103 from v_aa10 where aaa100='AAC004' order by aaa102"/>
</ss:hListDiv>

<ss:moduleControl param="P1"><div id="p1Only">P1 only</div></ss:moduleControl>
<ss:moduleControl param="P2"><div id="p2Only">P2 only</div></ss:moduleControl>

<odin:gridWithPagingTool property="personGrid" title="人员">
	<ss:gridColModel withNotRownum="true">
		<ss:gridRowNumCol/>
		<ss:gridCol name="aac003" header="姓名" editor="text" p="P1:R"/>
		<ss:gridCol name="aac004" header="性别" editor="select" codeType="AAC004" p="E"/>
		<ss:gridCol name="aae036" header="经办日期" editor="date" p="D" colorExp="aae036>'2024'"/>
	</ss:gridColModel>
</odin:gridWithPagingTool>

<ss:windowSS id="personWin" src="/index.jsp" title="人员窗口"/>
</odin:base>
</body>
</html>
