/*
 * Writes an Ext.menu.TextItem whose single argument is a quoted HTML snippet built from the id,
 * colour and text attributes, as one entry of an enclosing items array. A comma follows unless
 * isLast is exactly "true".
 */
package com.nordano.odin.taglib.commform.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class TextForToolBarTag extends BodyTagSupport {
	private String property;// 属性，最终赋给ID
	private String color;
	private String text;
	private String isLast;// 置为true时，则不在多加一个 逗号(",")
	

	public String getIsLast() {
		return isLast;
	}

	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int doEndTag() throws JspException {
		StringBuffer results = new StringBuffer();
		ResponseUtils.write(this.pageContext, results.toString());
		return super.EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer results = new StringBuffer();
		String id = getProperty();
		// The local text shadows the field, so the field is read through getText(). With
		// property="t1", color="red" and text="Hi", the string is '<font font-size=12px  id=t1
		// color=red>Hi<font>'. Null attributes are dropped, and a null text gives empty content.
		String text = "'<font font-size=12px "
				+ ((id == null) ? "" : " id=" + id + "")
				+ ((getColor() == null) ? "" : " color=" + getColor())
				+ ">"
				+
				// 字样样式：color=blue size=15
				((getText() == null) ? "" : getText())
				+ "<font>'";
		results.append("new Ext.menu.TextItem(" + text + ")");
		if (isLast == null || !isLast.equals("true")) {
			results.append(",");
		}
		ResponseUtils.write(this.pageContext, results.toString());
		return super.EVAL_BODY_INCLUDE;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
