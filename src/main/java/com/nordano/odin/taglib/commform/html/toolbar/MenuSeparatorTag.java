/*
 * Writes new Ext.menu.Separator() as one element of a menu's items array, followed by a comma
 * unless isLast is exactly "true".
 */
package com.nordano.odin.taglib.commform.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class MenuSeparatorTag extends BodyTagSupport {
	private String isLast;// 置为true时，则不在多加一个 逗号(",")

	public String getIsLast() {
		return isLast;
	}

	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}


	public int doEndTag() throws JspException {
		StringBuffer results = new StringBuffer();
		ResponseUtils.write(this.pageContext, results.toString());
		return super.EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer results = new StringBuffer();
		// The separator takes no config, so only isLast changes the output: isLast="true" gives
		// the bare call, and any other value, including unset, adds a trailing comma.
		results.append("new Ext.menu.Separator()");
		if (isLast == null || !isLast.equals("true")) {
			results.append(",");
		}
		ResponseUtils.write(this.pageContext, results.toString());
		return super.EVAL_BODY_INCLUDE;
	}
}
