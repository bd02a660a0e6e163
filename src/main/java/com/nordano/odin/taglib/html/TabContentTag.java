/*
 * Buffers its body and, at the end tag, wraps it in a div whose id is itemIndex plus _CEL. This
 * matches the contentEl that TabItemTag writes for the same id.
 */
package com.nordano.odin.taglib.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class TabContentTag extends BodyTagSupport {

	private String itemIndex;
	
	private String className;
	
	

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@Override
	public int doEndTag() throws JspException {
		
		StringBuffer text = new StringBuffer();
		
		text.append(" <div id=\"" +itemIndex+"_CEL\" ");
		
		// A non-empty className replaces the default x-hide-display class, so only one class
		// attribute is written.
		if(this.getClassName()!=null&&!this.getClassName().equals("")){//有定义 classname
			
			if(this.getClassName()!=null)
			text.append("class=\""+className+"\"");
			
		}else
			text.append("class=\"x-hide-display\"");
			
			// A tag with no body leaves getBodyContent null, which produces an empty div.
			text.append(" >"+(this.getBodyContent()==null?"":this.getBodyContent().getString())+"</div>");
		
		ResponseUtils.write(pageContext, text.toString());
		
		return super.doEndTag();
	}

	@Override
	public int doStartTag() throws JspException {
		// The body must be buffered so that doEndTag can read it through getBodyContent.
		return EVAL_BODY_BUFFERED;
	}

	public String getItemIndex() {
		return itemIndex;
	}

	public void setItemIndex(String itemIndex) {
		this.itemIndex = itemIndex;
	}

	


	
}
