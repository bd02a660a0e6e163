/*
 * Emits a full script block around its body. doStartTag opens a script tag, an Ext.onReady
 * callback and var X_toolbar = new Ext.Toolbar({id:'X',...,items:[. doEndTag closes the array, the
 * config, the callback and the script. The child tags in between supply the items, so the toolbar
 * is built only once the page is ready.
 */
package com.nordano.odin.taglib.commform.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class ToolBarTag extends BodyTagSupport {
	private String property;// 属性，最终赋给ID
	private String applyTo;

	public String getApplyTo() {
		return applyTo;
	}

	public void setApplyTo(String applyTo) {
		this.applyTo = applyTo;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public int doEndTag() throws JspException {
		StringBuffer results = new StringBuffer();
		results.append("]");
		results.append("});");
		results.append("});");
		results.append("</script>");
		ResponseUtils.write(this.pageContext, results.toString());
		return super.EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer results = new StringBuffer();
		results.append("<script>");
		results.append("Ext.onReady(function(){");
		// The variable gets a _toolbar suffix while the id is the bare property; for example
		// property="main" yields var main_toolbar with id:'main'.
		results.append("var " + property
				+ "_toolbar = new Ext.Toolbar({");
		results.append("id:'" + property + "',");
		// renderTo is left out when applyTo is null or empty.
		if (applyTo != null && !applyTo.equals("")) {
			results.append("renderTo:'" + applyTo + "',");
		}
		results.append("items:[");
		ResponseUtils.write(this.pageContext, results.toString());
		return super.EVAL_BODY_INCLUDE;
	}

}
