/*
 * Renders a Struts radio button with a label in its own table cell and turns it into an Ext JS
 * Radio. doStartTag resolves the permission flag, opens the row and writes the outer cell, a
 * nested table and the input. doEndTag writes the label cell, closes the nested table and cell,
 * emits the Ext script and ends the row.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.taglib.ss.util.SsTagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.RadioTag;
import org.apache.struts.util.ResponseUtils;

public class RadioWithLabelTag extends RadioTag {
	private String label;

	private String colspan;
	
	/**
	 * Overwritten in doStartTag: "true" only for permission R, otherwise "false".
	 */
	private String required;	

	private String p;

	/**
	 * Only the string "true" adds a check listener in doEndTag; other values write none.
	 */
	private String onchange;

	private String checked;
	public String getOnchange() {
		return onchange;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String newValue) {
		checked = newValue;
	}

	public void setOnchange(String newValue) {
		onchange = newValue;
	}

	public String getColspan() {
		return colspan;
	}

	public void setColspan(String newValue) {
		colspan = newValue;
	}
		
	public String getRequired() {
		return required;
	}
	public void setRequired(String newValue) {
		this.required = newValue;
	}
	public String getP() {
		return p;
	}
	public void setP(String p) {
		this.p = p;
	}

	public int doStartTag() throws JspException {	
		String redh = SsTagUtil.getRedhWithProc(getP(), pageContext);//动态权限
		// The resolved flag replaces p, so a later getP() sees the resolved value.
		setP(redh);
		if("R".equals(redh)){
			setRequired("true");
		}else{
			setRequired("false");
		}
		StringBuffer results = new StringBuffer();
		SsTagUtil.doAutoStartTr(this,results,getColspan());
		ResponseUtils.write(pageContext, results.toString());
		// The input id is the property, which the Ext script in doEndTag uses as applyTo.
		setStyleId(property);
		 
	  	// Checked when the checked attribute is "true" in any case, or when the bean's property
	  	// value equals this radio's value.
	  	boolean isChecked = "true".equalsIgnoreCase(getChecked()) || lookupNameProperty().equals(value);
	  	// The input's name comes from idName, not from property.
	  	String radioInput = "<input type=\"radio\" name=\"" + idName+"\" value=\"" +value+"\"  id=\"" + getProperty() +"\"" + (isChecked ? " checked=\"checked\"" : "") + ">";
	  	
		StringBuffer buttons = new StringBuffer();	
				
		// Permission H hides the whole outer cell.
		buttons.append("<td nowrap align='right' id='' " + ("H".equals(redh)?"style='display:none;'":"") + ">"); 
		
		buttons.append("<table width='100%'>");
		buttons.append("<tr>");
		buttons.append("<td align='right'>");
		buttons.append(radioInput);
		ResponseUtils.write(pageContext, buttons.toString());
		// Cleared so a text left from an earlier use of this instance is not written as the label
		// in doEndTag.
		text = null;
		return EVAL_BODY_INCLUDE;
	}
	
	//提取idName对应的值
	private String lookupIdValue() throws JspException {		

		if (idName == null)
			return (value);

		String result = null;

		try {

			result = lookupProperty(idName, value);

		} catch (Exception e) {
			;
		}

		if (result == null)
			result = "";
		return (result);

	}

	//提取属性值
	private String lookupNameProperty() throws JspException {
		// Reads the bean value for name and property; lookup failures are swallowed and null
		// becomes "", so doStartTag's equals check always gets a string.
		String result = null;
		try {
			result = lookupProperty(name, property);
		} catch (Exception e) {
			;
		}
		if (result == null)
			result = "";
		return (result);
	}

	public int doEndTag() throws JspException {
		StringBuffer results = new StringBuffer();
		results.append("</td>");
		// A set label takes precedence over text; with neither, the cell stays empty.
		results.append("<td class=\"x-form-item\" aligh='left'>");
		if(label!=null)
			results.append(label);
		else if(text!=null)
			results.append(text);
		results.append("</div></td></tr></table>");		
		results.append("<script type=\"text/javascript\">");
		results.append("Ext.onReady(function(){");
		results.append("var " + property + " = new Ext.form.");		
		results.append("Radio");
		results.append("({ ");
		results.append("id:'" + property + "',");
		// Only when onchange is "true" does checking the radio call radow.cm.doCheck with the
		// property name.
		if(getOnchange() != null && getOnchange().equals("true")){
			results.append("listeners : { 'check' : function(obj,ischecked){radow.cm.doCheck('" + getProperty() + "')}} ,");	 
		}
		results.append(" applyTo:'" + property + "'");
		results.append("});");
		results.append("}); </script>");
		results.append("</td>");
		SsTagUtil.doAutoEndTr(this,results);
		ResponseUtils.write(pageContext, results.toString());
		return EVAL_PAGE;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String newValue) {
		label = newValue;
	}
}
