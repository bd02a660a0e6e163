/*
 * Writes new Ext.Toolbar.Separator() as one element of the items array opened by ToolBarTag,
 * adding a comma after it unless isLast is exactly "true".
 */
package com.nordano.odin.taglib.commform.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class SeparatorTag extends BodyTagSupport {
	private String isLast;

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
		// This is the toolbar separator, not the menu separator written by MenuSeparatorTag, so it
		// goes inside ToolBarTag rather than MenuTag.
		results.append("new Ext.Toolbar.Separator()");
		if (isLast == null || !isLast.equals("true")) {
			results.append(",");
		}
		ResponseUtils.write(this.pageContext, results.toString());
		return super.EVAL_BODY_INCLUDE;
	}

}
