/*
 * Renders a button labelled 操作日志 with the odin.openOpLogList handler through the parent button
 * tag, and skips the tag body.
 */
package com.nordano.odin.taglib.html;

import javax.servlet.jsp.JspException;

/**
 * 操作日志button
 */
public class OpLogButtonTag extends ButtonTag {

    public int doStartTag() throws JspException{
    	this.setText("操作日志");
    	this.setHandler("odin.openOpLogList");
    	super.doStartTag();
	   
	   return SKIP_BODY;
    }
	
}
