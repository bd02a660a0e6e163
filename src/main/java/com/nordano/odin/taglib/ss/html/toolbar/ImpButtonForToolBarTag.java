/*
 * Presets an import button with id doImpBtn and the import icon, keeping any page text, then
 * renders through ButtonForToolBarTag.
 */
package com.nordano.odin.taglib.ss.html.toolbar;

import javax.servlet.jsp.JspException;

public class ImpButtonForToolBarTag extends ButtonForToolBarTag {

    private static final long serialVersionUID = 5917543179144818002L;

    public int doStartTag() throws JspException {
        this.setId("doImpBtn");
        if(this.getText()==null)
            this.setText("导入");
        this.setIcon("images/icon/imp.gif");
        this.setCls("x-btn-text-icon");
        // A page handler h becomes function(btn,e){radow.cm.doBeforeCommImpForm(btn,e,h)}. Without
        // one, only btn and e are passed.
        this.setHandler("function(btn,e){radow.cm.doBeforeCommImpForm(btn,e" + (this.getHandler() == null ? "" : "," + this.getHandler())
                + ")}");
        super.doStartTag();
        this.setHandler(null);
        return EVAL_BODY_INCLUDE;
    }

}
