/*
 * Writes an Ext toolbar fill item into the enclosing items array, with a comma separator unless
 * isLast is "true"; the end tag writes nothing.
 */
package com.nordano.odin.taglib.commform.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 *	输出工具栏填充项 Ext.Toolbar.Fill<br>
 *
 */
public class FillTag extends BodyTagSupport {
	
	private String isLast;

	public String getIsLast() {
		return isLast;
	}

	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}

	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		ResponseUtils.write(this.pageContext, sb.toString());
		return this.EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("new Ext.Toolbar.Fill()");
		if(this.isLast == null || !this.isLast.equals("true")){
			sb.append(",");
		}
		ResponseUtils.write(this.pageContext, sb.toString());
		return super.EVAL_BODY_INCLUDE;
	}

}
