package com.nordano.odin.taglib.grid;

import com.nordano.odin.taglib.util.BaseItemTag;

import javax.servlet.jsp.JspException;

/**
 * grid数据模型标签：声明脚本变量reader（GridWithPagingToolTag的数据读取器），
 * 读取分页查询返回的 {totalCount:..,data:[..]}，标签体为各GridDataColTag字段，最后一个设isLast。
 */
public class GridJsonDataModelTag extends BaseItemTag {

	public int doStartTag() throws JspException {
		this.setName("reader");
		this.setBeginChar("new Ext.data.JsonReader({root: 'data',totalProperty: 'totalCount'},[");
		this.setEndChar("])");
		return super.doStartTag();
	}
}
