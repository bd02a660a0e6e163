/*
 * Sets up a generic click button whose element id is the handlerName attribute, then renders it
 * through ButtonForToolBarTag.
 */
package com.nordano.odin.taglib.ss.html.toolbar;

import javax.servlet.jsp.JspException;

public class ClickButtonForToolBarTag extends ButtonForToolBarTag {
    private String noRequiredValidate = "false";

    public String getNoRequiredValidate() {
        return noRequiredValidate;
    }

    public void setNoRequiredValidate(String noRequiredValidate) {
        this.noRequiredValidate = noRequiredValidate;
    }

    private String handlerName;

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public int doStartTag() throws JspException {
        //设置按钮的各个默认属性
        this.setId(this.handlerName);
        // A blank or whitespace-only icon falls back to the click icon.
        if (this.getIcon() == null || "".equals(this.getIcon().trim())) {
            this.setIcon("images/icon/click.gif");
        }
        this.setCls("x-btn-text-icon");

        if (this.getHandler() == null || this.getHandler().equals("")) {
            // Only a null or empty handler is replaced. For example, handlerName save with the
            // default flag gives function(btn,e){radow.cm.doClick(this,'save','false'); }.
            this.setHandler("function(btn,e){radow.cm.doClick(this,'" + this.getHandlerName() + "','" + this.noRequiredValidate + "'); }");
        }
        return super.doStartTag();
    }
}
