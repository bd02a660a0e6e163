/*
 * Replaces the Struts checkbox rendering with Ext-styled markup that expects to sit in a table
 * row. doStartTag opens a right-aligned cell and wrapper divs and writes the input. doAfterBody
 * keeps the trimmed body text. doEndTag closes the wrappers and the cell, writes a label cell, and
 * adds a script that applies an Ext.form.Checkbox to the input.
 */
package com.nordano.odin.taglib.commform.html;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.CheckboxTag;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

public class CheckBoxTag extends CheckboxTag {
	
	private String label;
	
	public int doEndTag() throws JspException {
		StringBuffer results = new StringBuffer();
		// Uses the same id rule as the input: styleId when set, otherwise property. The label cell
		// and span ids are derived from it.
		String id = getStyleId()==null?property:getStyleId();
		
		results.append("</div></div>");
		results.append("</td><td aligh='left' id='"+id+"SpanIdTdId' nowrap>");
		results.append("<span style='font-size:12px;vertical-align:text-top;' id='"+id+"SpanId' >");
		// The label attribute wins over body text. With neither, the span stays empty.
		if(label!=null)
			results.append(label);
		else 
			if(text!=null)
				results.append(text);
		results.append("</span>");
		results.append("</td>");
		
		results.append("<script type=\"text/javascript\">");
		results.append("Ext.onReady(function(){");
		results.append("var "+ id +" = new Ext.form.");
		results.append("Checkbox");
		results.append("({ ");
		
		results.append(" applyTo:'"+id+"'");
		results.append("});");
		results.append("}); </script>");
		ResponseUtils.write(pageContext, results.toString());
		return EVAL_PAGE;
	}

	
	/**
	 * Writes the checkbox input by hand in place of the Struts rendering. The input id is styleId,
	 * which a group gives each of its boxes, else property; the Ext script in doEndTag relies on it.
	 */
	public int doStartTag() throws JspException {
		
		// Create an appropriate "input" element based on our parameters
		StringBuffer results = new StringBuffer("<td align='right' >");
		results.append("<div class=\"x-form-element\">");
		results.append("<div class=\"x-form-check-wrap\">");
		results.append("");
		results.append("");
		results.append("<input type=\"checkbox\"");
		// The class is set on the tag so that prepareStyles writes it into the input.
		super.setStyleClass("x-form-checkbox x-form-field");
		results.append(" name=\"");
		if (indexed) {
			prepareIndex(results, name);
		}
		results.append(property);
		results.append("\"");
		// When styleId is set, prepareStyles writes it as the id, so the id is written here only
		// in the other case, taking property.
		if (getStyleId()==null)
			results.append(" id=\""+property+"\"");
		
		if (accesskey != null) {
			results.append(" accesskey=\"");
			results.append(accesskey);
			results.append("\"");
		}
		if (tabindex != null) {
			results.append(" tabindex=\"");
			results.append(tabindex);
			results.append("\"");
		}
		results.append(" value=\"");
		// With no value attribute the box submits 'on', the browser default for checkboxes.
		if (value == null) {
			results.append("on");
		} else {
			results.append(this.value);
		}
		results.append("\"");
		Object result = null;
		// The checked state is read from property of bean name. A failed lookup, or a null result,
		// counts as unchecked.
		try {
			result = RequestUtils.lookup(pageContext, name, property, null);
		} catch (Exception e) {
			result = null;
		}
		if (result == null)
			result = "";
		if (!(result instanceof String))
			result = result.toString();
		String checked = (String) result;

		// The box is checked when the bean value equals this box's value ignoring case, or is
		// 'true', 'yes' or 'on'. For example, a bean value of 'A' checks the box whose value is
		// 'a'.
		if (checked.equalsIgnoreCase(value)
				|| checked.equalsIgnoreCase("true")
				|| checked.equalsIgnoreCase("yes")
				|| checked.equalsIgnoreCase("on")) {
			results.append(" checked=\"checked\"");
		}
		results.append(prepareEventHandlers());
		results.append(prepareStyles());
		
		results.append(getElementClose());
		ResponseUtils.write(pageContext, results.toString());
		// Initialize text content
		this.text = null;
		// EVAL_BODY_BUFFERED makes the body available to doAfterBody as text instead of writing it
		// out.
		return EVAL_BODY_BUFFERED;
	}
	public int doAfterBody() throws JspException {
		// Save any body content we have been given
		if (bodyContent != null) {
			String temp = bodyContent.getString().trim();
			if (temp.length() > 0)
				this.text = temp;
		}
		// Continue processing this page
		return (SKIP_BODY);

	}


	public String getLabel() {
		return label;
	}


	public void setLabel(String label) {
		this.label = label;
	}

	
	
}
