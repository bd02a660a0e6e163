/*
 * Wraps its body in a script variable declaration. The start tag writes "var", the name, "=" and
 * beginChar, the body supplies the content, and the end tag writes endChar and a semicolon.
 */
package com.nordano.odin.taglib.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * LayOut组件标签，需要配合layaou item配套使用。
 * 
 */

@SuppressWarnings("serial")

public class BaseItemTag extends BodyTagSupport {
	private String name;
	private String beginChar;
	private String endChar;

	public int doEndTag() throws JspException {
		StringBuffer results = new StringBuffer();
		// With name "cols", beginChar "[", endChar "]" and body "a,b", the output is "var cols =
		// [a,b];". A null endChar is written as "null".
		results.append(endChar + ";");
		ResponseUtils.write(pageContext, results.toString());
		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		StringBuffer results = new StringBuffer();
		results.append("var " + name + " = " + beginChar);
		results.append("");
		results.append("");
		ResponseUtils.write(pageContext, results.toString());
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
