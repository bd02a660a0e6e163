/*
 * Wraps the body in "var PropertyGrid_source = {" and "};", so the nested property item entries
 * form the object literal that PropertyGridTag passes as the grid's source.
 */
package com.nordano.odin.taglib.grid;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class PropertyGridDataTag extends BodyTagSupport {
	
	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("};");
		ResponseUtils.write(this.pageContext, sb.toString());
		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("var PropertyGrid_source = {");
		sb.append("");
		sb.append("");
		ResponseUtils.write(this.pageContext, sb.toString());
		return EVAL_BODY_INCLUDE;
	}
	
}
