/*
 * Writes one JavaScript statement, var X = new Ext.menu.DateMenu({...});, where X is property and
 * is reused as the id. The optional handler is inserted unquoted ahead of id, and id comes last,
 * so the handler entry can always end in a comma. Item tags reach this menu by its id through
 * their menu attribute.
 */
package com.nordano.odin.taglib.commform.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class MenuDateTag extends BodyTagSupport {
	private String property;// 属性，最终赋给ID
	private String handler;

	public String getHandler() {
		return handler;
	}

	public void setHandler(String handler) {
		this.handler = handler;
	}

	public int doEndTag() throws JspException {
		StringBuffer results = new StringBuffer();
		ResponseUtils.write(this.pageContext, results.toString());
		return super.EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer results = new StringBuffer();
		results.append(" var " + property
				+ " = new Ext.menu.DateMenu({");
		results
		.append(((handler == null) ? "" : ("handler:" + handler + ",")));
		results.append("id:'" + property + "'");
		results.append("});");
		ResponseUtils.write(this.pageContext, results.toString());
		return super.EVAL_BODY_INCLUDE;
	}


	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}
}
