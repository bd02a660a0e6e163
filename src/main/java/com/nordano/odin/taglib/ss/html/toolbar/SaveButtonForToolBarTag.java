/*
 * Presets a save button with id doSaveBtn, the save icon and handler radow.cm.doSave, which
 * replaces any page handler.
 */
package com.nordano.odin.taglib.ss.html.toolbar;

import javax.servlet.jsp.JspException;

public class SaveButtonForToolBarTag extends ButtonForToolBarTag {

    private static final long serialVersionUID = 5917543179144818002L;

    public int doStartTag() throws JspException {
        this.setId("doSaveBtn");
        if(this.getText()==null)
            this.setText("保存");
        this.setIcon("images/icon/save.gif");
        this.setCls("x-btn-text-icon");
        this.setHandler("radow.cm.doSave");
        return super.doStartTag();
    }

}
