/*
 * Wraps the body in "var PropertyGrid_customEditors = {" and "};", so the nested editor entries
 * form the object that PropertyGridTag passes as customEditors.
 */
package com.nordano.odin.taglib.grid;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class PropertyGridEditorModelTag extends BodyTagSupport {

	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("};");
		ResponseUtils.write(this.pageContext, sb.toString());
		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("var PropertyGrid_customEditors = {");
		sb.append("");
		sb.append("");
		ResponseUtils.write(this.pageContext, sb.toString());
		return EVAL_BODY_INCLUDE;
	}
}
