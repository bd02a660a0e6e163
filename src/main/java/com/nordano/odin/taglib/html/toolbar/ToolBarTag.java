/*
 * Emits an Ext toolbar as inline script around the tag body. The start tag opens a script, an
 * onReady callback, a toolbar constructor and its items array, the body adds the button entries,
 * and the end tag closes all four in reverse order. The halves are written separately, so the
 * brackets balance only when both run.
 */
package com.nordano.odin.taglib.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 专为工具栏按钮样式。
 * 
 */

@SuppressWarnings("serial")
public class ToolBarTag extends BodyTagSupport {

	/**
	 * toolbar的id,所有子标签共用此标签控制属性
	 */
	private String property;
	/**
	 * 工具栏渲染到的div
	 */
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
		results.append("});");// endtool bar
		results.append("});");// end of listener
		results.append("</script>");
		ResponseUtils.write(pageContext, results.toString());
		return super.EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer results = new StringBuffer();
		results.append("<script>");
		results.append("Ext.onReady(function(){");
		// property becomes both the component id and the prefix of the script variable, so "main"
		// gives "var main_toolbar" with id 'main'.
		results.append("var " + property + "_toolbar = new Ext.Toolbar({");
		results.append("id:'" + property + "',");
		// renderTo is written only for a non-empty applyTo; otherwise the config omits it.
		if (applyTo != null && !applyTo.equals("")) {
			results.append("renderTo:'" + applyTo + "',");
		}
		results.append("items:[");
		ResponseUtils.write(pageContext, results.toString());
		return EVAL_BODY_INCLUDE;
	}

}
