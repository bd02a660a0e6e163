/*
 * Writes a script that defines a global SysParam object whose sysdate field holds
 * HBUtil.getSysdate() formatted by DateUtil, then includes the tag body.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.DateUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 系统参数标签
 */
public class SysParamTag extends TagSupport {
    public int doStartTag() throws JspException{
    	StringBuffer text =new StringBuffer();
    	text.append("<script language=\"JavaScript\">");
    	text.append("var SysParam={");
    	String sysdate;
		try {
			sysdate = DateUtil.formatDate(HBUtil.getSysdate());
		} catch (Exception e) {
			sysdate="";
		}
    	 text.append("sysdate:\""+sysdate+"\"");
    	text.append("};");
    	
    	text.append("</script>");
    	ResponseUtils.write(pageContext, text.toString());

      return EVAL_BODY_INCLUDE;
	}

}
