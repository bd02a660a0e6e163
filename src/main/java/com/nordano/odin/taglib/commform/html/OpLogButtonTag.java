/*
 * Presets ButtonTag with a fixed label and the odin.openOpLogList handler, renders it, and skips
 * any tag body.
 */
package com.nordano.odin.taglib.commform.html;

import javax.servlet.jsp.JspException;

/**
 * 操作日志按钮
 */
public class OpLogButtonTag extends ButtonTag {

    public int doStartTag() throws JspException
    {
        setText("操作日志");
        setHandler("odin.openOpLogList");
        super.doStartTag();
        return SKIP_BODY;
    }

}
