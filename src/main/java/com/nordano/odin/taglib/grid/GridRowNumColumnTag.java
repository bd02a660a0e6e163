package com.nordano.odin.taglib.grid;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * grid行号列：在列模型中写出一个行号列，其后总有逗号（行号列之后还有数据列）。
 */
public class GridRowNumColumnTag extends BodyTagSupport {

	// 列标题
	private String header;

	// 列宽
	private String width;

	public int doStartTag() throws JspException {
		StringBuffer out = new StringBuffer();
		out.append("new Ext.grid.RowNumberer({");
		out.append(header == null ? "" : "header:'" + header + "',");
		out.append("width:" + (width == null ? "23" : width));
		out.append("}),");
		ResponseUtils.write(pageContext, out.toString());
		return SKIP_BODY;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}
}
