/*
 * Wraps its body in "var item = [" and "];", declaring the item array that WcLayOutTag's viewport
 * uses for its accordion panels. It therefore has to sit inside that tag, before the viewport is
 * written at its end.
 */
package com.nordano.odin.taglib.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * LayOut组件标签，需要配合layaou item配套使用。
 * 
 */

@SuppressWarnings("serial")

public class PubItemTag extends BodyTagSupport {

	public int doEndTag() throws JspException {
		StringBuffer results = new StringBuffer();
		results.append("];");
		ResponseUtils.write(pageContext, results.toString());
		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		StringBuffer results = new StringBuffer();
		results.append("var item = [");
		results.append("");
		results.append("");
		ResponseUtils.write(pageContext, results.toString());
		return EVAL_BODY_INCLUDE;
	}

}
