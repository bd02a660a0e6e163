/*
 * Wraps its body in a script that builds an Ext.KeyMap. doStartTag opens the script and the
 * constructor call up to the array bracket, the body's KeyMapItemTag entries fill the array, and
 * doEndTag closes the array, the call and the script.
 */
package com.nordano.odin.taglib.commform.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class KeyMapTag extends BodyTagSupport{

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
        return EVAL_PAGE;
	}
	public int doStartTag() throws JspException {
		
		StringBuffer sb = new StringBuffer();
		
		// el is inserted as a raw script expression, and the default is stored back in the field
		// for later uses of this instance.
		if(el==null){//默认是整个页面文档
			el = "odin.ext.get(document.body)";
		}
		
		sb.append("<script language=\"JavaScript\">\n");
		sb.append("var "+property+" = new Ext.KeyMap(");
		sb.append(el+",");
		sb.append("[");
		
		ResponseUtils.write(pageContext, sb.toString());
        return EVAL_BODY_INCLUDE;
	}
}
