/*
 * Presets an export button with id doExpBtn, the export icon and handler radow.cm.doExp, keeping
 * any page text, then renders through ButtonForToolBarTag.
 */
package com.nordano.odin.taglib.ss.html.toolbar;

import javax.servlet.jsp.JspException;

public class ExpButtonForToolBarTag extends ButtonForToolBarTag {

    private static final long serialVersionUID = 5917543179144818002L;

    public int doStartTag() throws JspException {
        this.setId("doExpBtn");
        if(this.getText()==null)
            this.setText("导出");
        this.setIcon("images/icon/exp.png");
        this.setCls("x-btn-text-icon");
        this.setHandler("radow.cm.doExp");
        return super.doStartTag();
    }

}
