/*
 * Opens a script that builds an Ext.KeyMap into a variable named by property. It leaves the key
 * array open for KeyMapItemTag bodies, and doEndTag closes it.
 */
package com.nordano.odin.taglib.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.util.ResponseUtils;

public class KeyMapTag extends BodyTagSupport {

	
	private String property;
	
	private String el;
	
	public String getEl() {
		return el;
	}

	public void setEl(String el) {
		this.el = el;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("]);\n</script>\n");
		ResponseUtils.write(pageContext, sb.toString());
		return Tag.EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		if(el == null){
			// The default target is the document body; any given el is inserted as a raw script
			// expression.
			el = "odin.ext.get(document.body)";
		}
		sb.append("<script language=\"JavaScript\">\n");
		sb.append("var "+property+" = new Ext.KeyMap(");
		sb.append(el+",");
		sb.append("[");
		ResponseUtils.write(pageContext, sb.toString());
		return Tag.EVAL_BODY_INCLUDE;
	}
	
}
