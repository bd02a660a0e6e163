/*
 * Wraps its body in var item = [ and ];, declaring the JavaScript array that WcLayOutTag reads
 * through items:item. Each LayOutItemTag inside adds one element, and the last one sets isLast so
 * the array closes without a trailing comma.
 */
package com.nordano.odin.taglib.commform.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 *　item构建
 *开始标签
 *结束标签
 *本标签 开放属性：
 *		无属性
 * */

public class PubItemTag extends BodyTagSupport {

	public int doEndTag() throws JspException {

		StringBuffer html = new StringBuffer();
		html.append("];");
		ResponseUtils.write(pageContext, html.toString());

		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		StringBuffer html = new StringBuffer();
		html.append("var item = [" );
		html.append("");
		html.append("");
		ResponseUtils.write(pageContext, html.toString());
		return EVAL_BODY_INCLUDE;
	}

	
}
