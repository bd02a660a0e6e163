/*
 * Wraps the tag body in a div whose id is itemIndex. When it uses the same value as a TabItemTag
 * id, that item's contentEl points to this div. doStartTag writes the opening div and asks for
 * buffering, and doEndTag copies the buffered body and the closing div to the page.
 */
package com.nordano.odin.taglib.commform.html;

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

	public int doEndTag() throws JspException {
		StringBuffer buffer = new StringBuffer();
		String bodyText = "";
		
		// Because doStartTag returns EVAL_BODY_BUFFERED, the body does not reach the page unless
		// it is written here. An empty body leaves the body content null, so only the closing div
		// is written.
		if (getBodyContent() != null) {
			bodyText = getBodyContent().getString();
		}
		buffer.append(bodyText);

		buffer.append("</div>");
		
		ResponseUtils.write(pageContext, buffer.toString());

		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		StringBuffer buffer = new StringBuffer();

		buffer.append(" <div id=\"" + itemIndex + "\" ");
		// A non-empty className becomes the class attribute. A null or empty value falls back to
		// the Ext class x-hide-display.
		if (getClassName()!=null && !getClassName().equals("")){
			if(getClassName()!=null)
				buffer.append("class=\"" + className + "\"");
			
		}else
			buffer.append("class=\"x-hide-display\"");

		
		buffer.append(" >");
		
		ResponseUtils.write(pageContext, buffer.toString());
		return BodyTagSupport.EVAL_BODY_BUFFERED;
	}

	public String getItemIndex() {
		return itemIndex;
	}

	public void setItemIndex(String itemIndex) {
		this.itemIndex = itemIndex;
	}
}
