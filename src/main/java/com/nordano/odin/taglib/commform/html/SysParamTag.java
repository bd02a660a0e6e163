/*
 * Writes a script block that defines a global JavaScript object, SysParam, whose sysdate property
 * is the system date from HBUtil.getSysdate formatted by DateUtil.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.DateUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.ResponseUtils;

public class SysParamTag extends TagSupport {
	public int doStartTag() throws JspException {

		StringBuffer buffer = new StringBuffer();
		buffer.append("<script language=\"JavaScript\">");
		buffer.append("var SysParam={");
		String sysdate = "";
		// If fetching or formatting the date throws, sysdate is written as an empty string, so the
		// page still renders.
		try {
			sysdate=DateUtil.formatDate(HBUtil.getSysdate());
		} catch (Exception e) {
			sysdate = "";
		}
		buffer.append("sysdate:\""+sysdate+"\"");
		buffer.append("};</script>");
		ResponseUtils.write(pageContext, buffer.toString());
		return EVAL_BODY_INCLUDE;
	}
}
