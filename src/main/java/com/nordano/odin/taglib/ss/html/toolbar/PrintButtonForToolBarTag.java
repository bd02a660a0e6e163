/*
 * Presets a print button that calls radow.cm.doPrint, with the print icon and default text, then
 * renders through ButtonForToolBarTag.
 */
package com.nordano.odin.taglib.ss.html.toolbar;

import com.nordano.odin.framework.util.commform.ObjectUtil;

import javax.servlet.jsp.JspException;

public class PrintButtonForToolBarTag extends ButtonForToolBarTag {

    private static final long serialVersionUID = 5917543179144818002L;


    private String handlerName;

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public int doStartTag() throws JspException {
        // An empty handlerName selects the default id doPrintBtn. Any other value is used as the
        // element id as it is.
        if(ObjectUtil.equals(this.handlerName, "")){
            this.setId("doPrintBtn");
        }else{
            this.setId(this.handlerName);
        }
        if(this.getText()==null)
            this.setText("打印");
        this.setIcon("images/icon/print.gif");
        this.setCls("x-btn-text-icon");
        this.setHandler("radow.cm.doPrint");
        return super.doStartTag();
    }

}
