package com.nordano.odin.taglib.ss.html.toolbar;

import javax.servlet.jsp.JspException;

@SuppressWarnings("serial")
public class OpLogButtonForToolBarTag extends ButtonForToolBarTag{

    /**
     * This method initializes this tag, rendering the appropriate tool.
     *
     * @throws javax.servlet.jsp.JspException if a JSP exception has occurred
     */
    @Override
    public int doStartTag() throws JspException {
        this.setId("mySsOplogBtn");
        // Text, icon and handler are always overwritten, so tag attributes for them have no
        // effect.
        this.setText("操作日志");
        this.setIcon("images/mylog.gif");
        this.setCls("x-btn-text-icon");
        this.setHandler("openOpLogWin");
        return super.doStartTag();
    }
}
