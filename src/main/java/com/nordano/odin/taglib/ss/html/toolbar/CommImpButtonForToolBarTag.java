/*
 * Presets an import button with the fixed id doImpBtn and the import icon, keeping any text the
 * page supplies.
 */
package com.nordano.odin.taglib.ss.html.toolbar;

import javax.servlet.jsp.JspException;

public class CommImpButtonForToolBarTag extends
        ButtonForToolBarTag {

    private static final long serialVersionUID = 5917543179144818002L;

    public int doStartTag() throws JspException {
        this.setId("doImpBtn");
        if (this.getText() == null)
            this.setText("导入");
        this.setIcon("images/icon/imp.gif");
        this.setCls("x-btn-text-icon");
        // Any page handler is wrapped as an argument, followed by fileType and param unquoted. For
        // example, handler h, fileType xls and param true give
        // radow.cm.doBeforeImpForm(btn,e,h,xls,true).
        this.setHandler("function(btn,e,fileType,param){radow.cm.doBeforeImpForm(btn,e" + (this.getHandler() == null ? "" : "," + this.getHandler())
                + "," + this.fileType + "," + this.param + ")}");
        super.doStartTag();
        this.setHandler(null);
        return EVAL_BODY_INCLUDE;
    }

    private String fileType;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    private boolean param;

    public boolean isParam() {
        return param;
    }

    public void setParam(boolean param) {
        this.param = param;
    }
}
