/*
 * Presets the parent toolbar button with a fixed label and the odin.openOpLogList handler, then
 * renders it through the parent and skips any body.
 */
package com.nordano.odin.taglib.commform.html.toolbar;

import javax.servlet.jsp.JspException;

public class OpLogButtonForToolBarTag extends ButtonForToolBarTag {
	public int doStartTag() throws JspException {
		setText("操作日志");
		setHandler("odin.openOpLogList");
		super.doStartTag();
		return SKIP_BODY;
	}

}
