/*
 * Writes one Ext.DomHelper spec object for an option element, with value and html quoted as given.
 * A comma follows unless isLast is set to any value, so sibling tags form the children array
 * opened by PropertySelectEditorTag.
 */
package com.nordano.odin.taglib.grid;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class PropertySelectEditorOptionTag extends BodyTagSupport {
	
	private String value;
	
	private String html;
	
	private String isLast;

	public String getIsLast() {
		return isLast;
	}

	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}

	
	public int doEndTag() throws JspException {
		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		// Both values are placed inside single quotes exactly as given, with no escaping.
		sb.append("{tag: 'option', value: '"+this.value+"', html: '"+this.html+"'}");
		sb.append("");
		sb.append("");
		sb.append("");
		sb.append("");
		if(this.isLast == null){
			sb.append(",");
		}
		ResponseUtils.write(this.pageContext, sb.toString());
		return super.doStartTag();
	}

	/**获取value
	 * */
	public String getValue() {
		return value;
	}

	/**设置value
	 * */
	public void setValue(String value) {
		this.value = value;
	}

	/**获取html
	 * */
	public String getHtml() {
		return html;
	}

	/**设置html
	 * */
	public void setHtml(String html) {
		this.html = html;
	}
	
}
