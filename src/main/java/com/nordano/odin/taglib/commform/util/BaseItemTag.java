/*
 * Wraps its body in a JavaScript variable declaration: the start tag writes var name = beginChar,
 * and the end tag writes endChar followed by a semicolon. For example, name cols with beginChar [
 * and endChar ] gives var cols = [ ...body... ];.
 */
package com.nordano.odin.taglib.commform.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 
 * 　item构建 开始标签 结束标签 本标签 开放属性： name: 数组名字。
 */
public class BaseItemTag extends BodyTagSupport {

	private String name;//数组名字
	
	private String beginChar;//以相关字符开始

	private String endChar;//以相关字符结束
	public int doEndTag() throws JspException {

		StringBuffer html = new StringBuffer();
		// String concatenation writes an unset endChar as the text null, and the same holds for
		// name and beginChar.
		html.append(endChar+";");
		ResponseUtils.write(pageContext, html.toString());

		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		StringBuffer html = new StringBuffer();
		html.append("var "+name+" = "+beginChar );
		html.append("");
		html.append("");
		ResponseUtils.write(pageContext, html.toString());
		return EVAL_BODY_INCLUDE;  
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBeginChar() {
		return beginChar;
	}

	public void setBeginChar(String beginChar) {
		this.beginChar = beginChar;
	}

	public String getEndChar() {
		return endChar;
	}

	public void setEndChar(String endChar) {
		this.endChar = endChar;
	}
	
	
}
