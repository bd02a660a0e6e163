/*
 * Specialises the button tag from the ss toolbar package into a code-click button with a fixed
 * icon and class and an id set from handlerName.
 */
package com.nordano.odin.taglib.commform.html.toolbar;

import javax.servlet.jsp.JspException;

/**
 *	代码点击按钮，默认调用radow.cm.iscodeClick
 */
public class IscodeClickBarTag extends com.nordano.odin.taglib.ss.html.toolbar.ButtonForToolBarTag  {

	private String handlerName;
	
	/**
	 * Passed as text to radow.cm.iscodeClick; it defaults to "false".
	 */
	private String noRequiredValidate="false";

	
	public String getNoRequiredValidate() {
		return noRequiredValidate;
	}

	public void setNoRequiredValidate(String noRequiredValidate) {
		this.noRequiredValidate = noRequiredValidate;
	}

	public String getHandlerName() {
		return handlerName;
	}

	public void setHandlerName(String handlerName) {
		this.handlerName = handlerName;
	}

	public int doStartTag() throws JspException { 
		this.setId(this.handlerName);
		this.setIcon("images/icon/click.gif");		
		this.setCls("x-btn-text-icon");
		// When no handler was given, the default one calls radow.cm.iscodeClick with the button,
		// the handler name and the noRequiredValidate flag.
		if(this.getHandler()==null||this.getHandler().equals(""))
			this.setHandler("function(btn,e){"+
					"radow.cm.iscodeClick(this,'"+this.getHandlerName()+"','"+this.noRequiredValidate+"'); }");
		
		return super.doStartTag(); 
	}

}
