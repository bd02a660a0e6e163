/*
 * Presets a refresh button with id ResetBtn and the reset icon. Its handler always calls
 * radow.cm.pagesRoload(), overriding any handler set in the page.
 */
package com.nordano.odin.taglib.ss.html.toolbar;

import javax.servlet.jsp.JspException;

public class ResetButtonForToolBarTag extends ButtonForToolBarTag {

    private static final long serialVersionUID = 5917543179144818002L;

    public int doStartTag() throws JspException {
        this.setId("ResetBtn");
        if(this.getText()==null)
            this.setText("刷新");
        this.setIcon("images/icon/reset.gif");
        this.setCls("x-btn-text-icon");
         this.setHandler("function(){radow.cm.pagesRoload();}");
        return super.doStartTag();
    }

}
