/*
 * Renders a Struts hidden input whose id equals the property name.
 */
package com.nordano.odin.taglib.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.taglib.html.HiddenTag;

public class HiddenInputTag extends HiddenTag {
	
	
	public int doStartTag() throws JspException {
		
		setStyleId(property);
		try{
			super.doStartTag();
		}catch(Exception e){
			// A failed render is retried with an empty value, and the attribute is then restored.
			String savedValue = this.value;
			this.value = "";
			try{
				super.doStartTag();  
			}finally{
				this.value = savedValue;
			}
		}
		
		return Tag.EVAL_BODY_INCLUDE;
	}
}
