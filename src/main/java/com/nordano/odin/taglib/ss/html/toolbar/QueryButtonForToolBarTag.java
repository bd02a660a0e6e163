/*
 * Presets a query button with id QueryBtn, the query icon and default text, then renders through
 * ButtonForToolBarTag.
 */
package com.nordano.odin.taglib.ss.html.toolbar;

import javax.servlet.jsp.JspException;

public class QueryButtonForToolBarTag extends ButtonForToolBarTag {
    private String noRequiredValidate = "false";

    public String getNoRequiredValidate() {
        return noRequiredValidate;
    }

    public void setNoRequiredValidate(String noRequiredValidate) {
        this.noRequiredValidate = noRequiredValidate;
    }

    private static final long serialVersionUID = 5917543179144818002L;

    public int doStartTag() throws JspException {
        this.setId("QueryBtn");
        if(this.getText()==null)
            this.setText("查询");
        this.setIcon("images/icon/query.gif");
        this.setCls("x-btn-text-icon");
         // Only a null or empty handler is replaced, and the flag is passed quoted. With the
         // default flag the handler is function(btn,e){radow.cm.doQuery(this,e,'false'); }.
         if(this.getHandler()==null||this.getHandler().equals(""))
            this.setHandler("function(btn,e){radow.cm.doQuery(this,e,'"+this.noRequiredValidate+"'); }");
        return super.doStartTag();
    }

}
