/*
 * Renders a Struts hidden field and retries with an empty value when the first attempt throws.
 */
package com.nordano.odin.taglib.commform.html;

import javax.servlet.jsp.JspException;

/** 隐藏域标签，取值出错时以空值输出 */
public class HiddenInputTag extends org.apache.struts.taglib.html.HiddenTag {

	public int doStartTag() throws JspException {
         try{
        	 super.doStartTag();
         }catch (Exception e) {
        	    String savedValue = this.value;
        	    this.value = "";
        	    try{
 					super.doStartTag();
        	    }finally{
        	    	// Restores the page-set value even if the retry throws, so a later use of this
        	    	// tag sees it.
        	    	this.value = savedValue;
        	    }
        }
		return (EVAL_BODY_INCLUDE);
	}

}
