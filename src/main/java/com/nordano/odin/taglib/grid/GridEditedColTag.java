/*
 * Emits a script that, once the page is ready, adds a beforeedit listener to the Ext component
 * whose id is the grid attribute. For fields listed in cols, the listener exposes each column's
 * value in the edited record as a local variable and evaluates editedExp. A false result cancels
 * the edit and shows altMsg when one is given; fields outside cols pass unchecked.
 */
package com.nordano.odin.taglib.grid;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class GridEditedColTag extends BodyTagSupport {

	private String grid;
	
	private String cols;
	
	private String editedExp;
	
	private String altMsg;
	
	public String getAltMsg() {
		return altMsg;
	}

	public void setAltMsg(String altMsg) {
		this.altMsg = altMsg;
	}

	public int doEndTag() throws JspException {
		return super.doEndTag();
	}
	
	public int doStartTag() throws JspException {
		StringBuffer out= new StringBuffer();
		out.append("<script>");
		out.append("Ext.onReady(function(){");
		
		out.append("Ext.getCmp('"+this.grid+"').addListener('beforeedit',function(e){");
		out.append("var grid = e.grid;");
		out.append("var record = e.record;");
		out.append("var field = e.field;");
		// Both list and field are padded with commas so only whole names match: cols "age,name"
		// becomes ",age,name,", which contains ",name," but not ",nam,"; entries must not carry
		// spaces.
		out.append("if( (','+'"+this.cols+"'+',').indexOf(','+field+',') == -1 ){return true;}");
		out.append("var originalValue = e.originalValue;");
		out.append("var value = e.value;");
		out.append("var row = e.row;");
		out.append("var column = e.column;");
		
		out.append("var " + "gridColumnModel" + " = Ext.getCmp('" + grid + "').getColumnModel();");
		out.append("for (var i = 0; i < " + "gridColumnModel" + ".getColumnCount(); i++) {");
		out.append("\tvar dataIndex = " + "gridColumnModel" + ".getDataIndex(i);");
		out.append("\tif (dataIndex != null && dataIndex != \"\") {");
		// eval creates a variable named by each dataIndex, so editedExp can read a value by plain
		// name, e.g. status=='1' reads record.get('status').
		out.append("\t\teval(\"var \" + dataIndex + \" = record.get('\" + dataIndex + \"')\");");
		out.append("\t}");
		out.append("}");
		
		out.append("if("+this.editedExp+"){");
		out.append("\treturn true;");
		out.append("}else{");
		
		out.append("\te.cancel=true;");
		// Backslashes are doubled before quotes are escaped; the reverse order would double the
		// backslashes just added for the quotes.
		out.append("\tvar altMsg=\""+((this.altMsg==null)?"":this.altMsg.replace("\\", "\\\\").replace("\"", "\\\""))+"\";");
		out.append("\tif(altMsg!=null&&altMsg!=''&&altMsg!='null'){");
		out.append("\t\todin.alert(altMsg)");
		out.append("\t}");
		out.append("\treturn false;");
		out.append("}");
		
		out.append("});");
		out.append("});");
		out.append("</script>");
		ResponseUtils.write(pageContext, out.toString());
		return super.doStartTag();
	}

	public String getGrid() {
		return grid;
	}

	public void setGrid(String grid) {
		this.grid = grid;
	}

	public String getEditedExp() {
		return editedExp;
	}

	public void setEditedExp(String editedExp) {
		this.editedExp = editedExp;
	}

	public String getCols() {
		return cols;
	}

	public void setCols(String cols) {
		this.cols = cols;
	}
	
	
}
