/*
 * Renders a Struts hidden field and retries once with an empty value on any exception.
 */
package com.nordano.odin.taglib.commform.html;

import javax.servlet.jsp.JspException;

public class HiddenTag extends org.apache.struts.taglib.html.HiddenTag {
	private String label;
	
	
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public HiddenTag() {
	}



	public int doStartTag() throws JspException {
         try{
        	 super.doStartTag();
         }catch (Exception e) {
        	    // The empty value stays set after the retry.
        	    this.value = "";
 				super.doStartTag();
        }
		return (EVAL_BODY_INCLUDE);
	}
}
