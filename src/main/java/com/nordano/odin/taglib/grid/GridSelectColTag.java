package com.nordano.odin.taglib.grid;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * grid复选框选择列：把选择模型sm（GridWithPagingToolTag的sm="checkbox"时为复选框选择模型）放入列模型。
 * 不是最后一列时其后加逗号。
 */
public class GridSelectColTag extends BodyTagSupport {

	// 最后一列不追加逗号
	private String isLast;

	public int doStartTag() throws JspException {
		ResponseUtils.write(pageContext, isLast == null ? "sm," : "sm");
		return SKIP_BODY;
	}

	public String getIsLast() {
		return isLast;
	}

	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}
}
