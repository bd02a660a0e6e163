package com.nordano.odin.taglib.grid;

import com.nordano.odin.taglib.util.BaseItemTag;

import javax.servlet.jsp.JspException;

/**
 * grid列模型标签：声明脚本变量colModel（GridWithPagingToolTag的cm），
 * 标签体为各列标签（GridRowNumColumnTag、GridSelectColTag、GridColumnTag...），最后一列设isLast。
 */
public class GridColumnModelTag extends BaseItemTag {

	public int doStartTag() throws JspException {
		this.setName("colModel");
		this.setBeginChar("new Ext.grid.ColumnModel([");
		this.setEndChar("])");
		return super.doStartTag();
	}
}
