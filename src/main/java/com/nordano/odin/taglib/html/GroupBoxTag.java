/*
 * Wraps the tag body in static fieldset markup that uses Ext CSS class names, with no script.
 * doStartTag opens five elements around a legend holding the title, and doEndTag closes the same
 * five in reverse order, so the two methods must change together.
 */
package com.nordano.odin.taglib.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.util.ResponseUtils;

public class GroupBoxTag extends BodyTagSupport {
	
	
	private String title; 
	private String width; 
	
	private String property;
	
	public String getProperty() {
		return property;
	}
	public void setProperty(String property) {
		this.property = property;
	}
	
	
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width=width;
	}
	
	public int doEndTag() throws JspException {
	    StringBuffer sb = new StringBuffer();
	    // The body only lands in bodyContent when doStartTag asks for buffering; with
	    // EVAL_BODY_INCLUDE it goes straight to the page, so this normally appends nothing.
	    if (this.getBodyContent() != null) {
	      sb.append(this.bodyContent.toString());
	    }				
		sb.append("</div>");
		sb.append("</div>");
	    sb.append("</div>");
		sb.append("</fieldset>");
		sb.append("</div>");
		ResponseUtils.write(pageContext, sb.toString());
		return Tag.EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		
	    // A null property or title becomes an empty id or an empty caption.
	    sb.append("<div class=\"x-form\" id=\""+(property==null?"":property)+"\">");
	    sb.append("<fieldset  class=\"x-fieldset x-form-label-left\">");
	    sb.append("<legend class=\"x-fieldset-header x-unselectable\" style=\"mozuserselect:none; khtmluserselect:none\">");
	    sb.append("<span class=\"x-fieldset-header-text\">"+(title == null?"":title)+"</span>"); 
	    sb.append("</legend>");
	    sb.append("<div class=\"x-fieldset-bwrap\" id=\"formdata\">");
	    sb.append("<div class=\"x-fieldset-body\">");
	    sb.append("<div>");
	    ResponseUtils.write(pageContext, sb.toString());
		return Tag.EVAL_BODY_INCLUDE;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String string) {
		title = string;
	}

}
