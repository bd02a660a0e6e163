/*
 * Writes one accordion panel config as an Ext object literal, meant to sit inside the item array
 * that PubItemTag opens. The title and contentDiv values are inserted between single quotes
 * exactly as given.
 */
package com.nordano.odin.taglib.commform.layout;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class LayOutItemTag extends BodyTagSupport{

	private String title ;
	private String contentDiv;
	private String isLast;//是否是最后一个标识
	public String getIsLast() {
		return isLast;
	}
	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContentDiv() {
		return contentDiv;
	}
	public void setContentDiv(String contentDiv) {
		this.contentDiv = contentDiv;
	}
	

	public int doEndTag() throws JspException {

		return super.doEndTag();
	}
	public int doStartTag() throws JspException {
		StringBuffer html = new StringBuffer();
		html.append("{");
		html.append("title:'"+title+"'," );
		html.append("contentEl: '"+contentDiv+"',");
		html.append("border:false,");
		html.append("iconCls:'settings'");
		html.append("}");
		// Any non-null isLast, even "false", drops the separator. For example, the last of three
		// items sets it so the array ends without a trailing comma.
		if(isLast==null){
			html.append(",");
		}
		ResponseUtils.write(pageContext, html.toString());
		return super.doStartTag();
	}

}
