/*
 * Wraps its body in a JavaScript menu declaration: doStartTag opens var X = new
 * Ext.menu.Menu({id:'X',items:[ and doEndTag closes it with ]});, with X taken from property. The
 * nested item and separator tags write their entries in between, so their output forms the items
 * array, and the id is what item tags name in their menu attribute.
 */
package com.nordano.odin.taglib.commform.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class MenuTag extends BodyTagSupport {
	private String property;// 属性，最终赋给ID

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
		ResponseUtils.write(this.pageContext, results.toString());
		return super.EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer results = new StringBuffer();
		results.append("var " + property
				+ " =  new Ext.menu.Menu({");
		results.append("id:'" + property + "',");
		results.append("items:[");
		ResponseUtils.write(this.pageContext, results.toString());
		return super.EVAL_BODY_INCLUDE;
	}

}
