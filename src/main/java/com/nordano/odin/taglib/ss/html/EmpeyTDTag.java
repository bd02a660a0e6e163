/*
 * Leaves its own markup to SsTagUtil: doStartTag opens a row as needed, passing empeyTDCount as
 * the span, its body is included, and doEndTag closes the row.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.taglib.ss.util.SsTagUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 空出若干列空TD
 */
public class EmpeyTDTag extends BodyTagSupport {
	/**
	 * Kept as a String and handed unchanged to doAutoStartTr.
	 */
	private String empeyTDCount;

	public String getEmpeyTDCount() {
		return empeyTDCount;
	}

	public void setEmpeyTDCount(String empeyTDCount) {
		this.empeyTDCount = empeyTDCount;
	}

	public int doEndTag() throws JspException {

		StringBuffer sb = new StringBuffer();
		SsTagUtil.doAutoEndTr(this, sb);
		ResponseUtils.write(pageContext, sb.toString());
		return EVAL_PAGE;
	}

	public int doStartTag() throws JspException {

		StringBuffer sb = new StringBuffer();
		SsTagUtil.doAutoStartTr(this, sb, getEmpeyTDCount());
		ResponseUtils.write(pageContext, sb.toString());
		return EVAL_BODY_INCLUDE;
	}

}
