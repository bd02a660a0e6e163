<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/odin.tld" prefix="odin" %>
<%@ taglib uri="/WEB-INF/commform.tld" prefix="commform" %>
<html><body>
<commform:floatToolBar property="bar">
	<commform:buttonForToolBar handler="doSave"/>
	<commform:buttonForToolBar handler="doQuery"/>
</commform:floatToolBar>
<script>
<odin:menu property="fileMenu">
	<odin:menuItem text="新建" hidden="false" isLast="true"/>
</odin:menu>
<odin:menuDate property="dateMenu" handler="pickDate"/>
<odin:gridJsonDataModel>
	<odin:gridDataCol name="aae036" type="date" dateFormat="Y-m-d" isLast="true"/>
</odin:gridJsonDataModel>
</script>
<table><tr><commform:checkBox property="aac009" value="1">兼职</commform:checkBox></tr></table>
</body></html>
