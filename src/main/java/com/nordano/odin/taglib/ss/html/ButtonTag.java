/*
 * A button tag that, when the page gives no handler, generates a handler calling radow.cm.doClick
 * with handlerName and noRequiredValidate. handlerName also becomes the button's property.
 */
package com.nordano.odin.taglib.ss.html;

import javax.servlet.jsp.JspException;

public class ButtonTag extends com.nordano.odin.taglib.html.ButtonTag {
    private static final long serialVersionUID = 1L;
	private String handlerName;
	
	private String noRequiredValidate="false";
	
	public String getHandlerName() {
		return handlerName;
	}

	public void setHandlerName(String handlerName) {
		this.handlerName = handlerName;
	}
	
	public String getNoRequiredValidate()
    {
        return this.noRequiredValidate;
    }
    public void setNoRequiredValidate(String noRequiredValidate)
    {
        this.noRequiredValidate=noRequiredValidate;
    }

	public int doStartTag() throws JspException {
		// An empty or missing handler is generated, e.g. handlerName "save" gives
		// doClick(this,'save','false').
		if (getHandler()==null||getHandler().equals(""))
		setHandler("function(btn,e){radow.cm.doClick(this,'"+getHandlerName()+"','"+noRequiredValidate+"'); }");
		if (handlerName!=null)
		setProperty(handlerName);
		return super.doStartTag();
	}

	public int doEndTag() throws JspException {
		// Clearing the handler lets a reused tag instance generate a new one from the next
		// handlerName instead of keeping this one.
		setHandler(null);
		return super.doEndTag();
	}

	

}
