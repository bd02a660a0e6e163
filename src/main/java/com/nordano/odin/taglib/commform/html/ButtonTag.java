/*
 * Renders an Ext button. doStartTag writes an empty div and a script that builds an Ext.Button
 * inside that div once Ext is ready, then skips the tag body. Both the div and the button take
 * their id from TagUtil.getId(10).
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class ButtonTag extends BodyTagSupport {
	
	private String handler;
	
	private String text;
	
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
		this.width = width;
	}

	public String getHandler() {
		return handler;
	}

	public void setHandler(String handler) {
		this.handler = handler;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	public int doEndTag() throws JspException {
		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		StringBuffer results = new StringBuffer("");
		String id=TagUtil.getId(10);
		results.append("<div id=\"btn_"+id+"\"></div>");
		results.append("<script  type=\"text/javascript\">");
		results.append("Ext.onReady(function(){");
		results.append("new Ext.Button({");
		results.append("text: '"+this.text+"',");
		// The component id is property when that is set, otherwise the generated id. The div id is
		// always 'btn_' plus the generated id, so renderTo does not depend on property.
		results.append("id:'"+(this.property ==null?id:this.property)+"',");
		// handler is written unquoted, so it must be a JavaScript expression such as a function
		// name. text is wrapped in single quotes as a string literal.
		results.append("handler: "+this.handler+",");
		results.append("renderTo:Ext.get('btn_"+id+"')");
		results.append("});");
		results.append("});");
		results.append("</script>");
		ResponseUtils.write(pageContext, results.toString());
		return SKIP_BODY;
	}

	
	
}
