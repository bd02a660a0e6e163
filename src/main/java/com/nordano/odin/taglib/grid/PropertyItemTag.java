/*
 * Writes one "\"name\":value" entry for the PropertyGrid_source object. The value text comes from
 * TagUtil.getPropertyColInfo, which receives the type and the raw value. A trailing comma follows
 * unless isLast is set to any value.
 */
package com.nordano.odin.taglib.grid;

import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class PropertyItemTag extends BodyTagSupport {
	
	private String name;
	
	private String value;
	
	private String type;
	
	/**
	 * Null means more entries follow, so a comma is written; any other value, even "false", omits
	 * it.
	 */
	private String isLast;
	

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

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
		sb.append("\""+this.name+"\":");
		sb.append(TagUtil.getPropertyColInfo(this.type,this.value));
		if(this.isLast == null){
			sb.append(",");
		}
		ResponseUtils.write(this.pageContext, sb.toString());
		return super.doStartTag();
	}

	/**获取名字
	 * */
	public String getName() {
		return name;
	}

	/**设置名称
	 * */
	public void setName(String name) {
		this.name = name;
	}

	/**获取值
	 * */
	public String getValue() {
		return value;
	}

	/**设置值
	 * */
	public void setValue(String value) {
		this.value = value;
	}
	
}
