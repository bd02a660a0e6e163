package com.nordano.odin.taglib.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 表格布局标签：在&lt;table&gt;内写出一个不占高度的定宽行，把表格分成column组“标签-输入框”列，
 * 各组输入框列等宽，标签列按文字自适应。
 */
public class TabLayOutTag extends TagSupport {

	// 标签-输入框列组数
	private String column;

	public int doStartTag() throws JspException {
		int cols = Integer.parseInt(column);
		StringBuffer sb = new StringBuffer();
		sb.append("<tr style=\"height:0\">");
		for (int i = 0; i < cols; i++) {
			sb.append("<td></td><td width=\"" + (100 / cols) + "%\"></td>");
		}
		sb.append("</tr>");
		ResponseUtils.write(pageContext, sb.toString());
		return SKIP_BODY;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}
}
