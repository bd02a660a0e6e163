/*
 * Renders a labelled single-line text input as two table cells. doStartTag writes the label cell
 * and leaves the input's value attribute open. doEndTag fills in the value from the tag body or
 * from getValue() and closes the input and the cell.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.taglib.util.BaseTextTag;

import javax.servlet.jsp.JspException;

import org.apache.struts.util.ResponseUtils;

/**
 * 单行文本控件标签
 *
 */
public class StringInputWithLabelTag extends BaseTextTag {
//  标签属性页面定义

	@Override
	public int doEndTag() throws JspException {
		// The parent's end processing runs first; its return value is ignored and EVAL_PAGE is
		// returned.
		super.doEndTag();
		 StringBuffer text = new StringBuffer();
		 // Body content takes precedence and is written as is; the fallback value goes through
		 // ResponseUtils.filter to escape HTML characters.
		 if(this.getBodyContent()!=null)
		     text.append(this.getBodyContent().toString());
		 else
			 text.append(ResponseUtils.filter(this.getValue()));
		 text.append("' /> </td>");
		 ResponseUtils.write(pageContext, text.toString());
		 return EVAL_PAGE;
	}
	@Override
	public int doStartTag() throws JspException {
		StringBuffer text = new StringBuffer();
		  text.append("<td  width='12%' height='0' align='right' nowrap>");
		   text.append(this.getLabel());
		   // A red asterisk follows the label only when required is exactly "true".
		   if(this.getRequired()!=null && this.getRequired().equals("true"))
		   text.append("<font color='#FF0000'>*</font>");
		   text.append("：");
		   text.append("</td>");
		  
		 
		 
		 
		 
		    text.append("<td ");
			    // A non-empty colspan replaces the default 21% width.
			    if (this.getColspan() != null&& !this.getColspan().equals(""))
		    	text.append(" colspan='" + this.getColspan() + "'");
			    else
			   text.append(" width='21%'");
		        text.append(" align='left' ");
		        text.append(">");

		      // The markup stops inside value=' so the text written in doEndTag becomes the
		      // attribute content.
		      text.append("<input name=\"" + this.getName() + "\" "
				        + "id=\"" + this.getId() + "\" "
				        + "type=\"text\""
				        + " size=\"" + this.getSize() + "\" "
				        + " class=\"x-form-text x-form-field\" "
				        + "onclick=\"this.style.borderColor ='#99bbe8'\"  "
				        + "onblur=\"this.className='x-form-text x-form-field';this.style.borderColor='#B5B8C8'\"  " 
				        + "value='");
		   
		  ResponseUtils.write(pageContext, text.toString());
		 return EVAL_BODY_INCLUDE; 
	}
    
}
