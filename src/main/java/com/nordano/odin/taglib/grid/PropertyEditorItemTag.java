/*
 * Writes one "'name':editor" entry of a JavaScript object literal. The editor text comes from
 * TagUtil.getPropertyEditorInfo, which receives the editor type and any optional format and id.
 */
package com.nordano.odin.taglib.grid;

import com.nordano.odin.taglib.util.TagUtil;

import java.util.HashMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class PropertyEditorItemTag extends BodyTagSupport {
	
	private String propertyName;
	
	private String id;
	
	/**
	 * Any non-null value, even "false", suppresses the trailing comma; only null adds one.
	 */
	private String isLast;
	
	private String type;
	
	private String format;
	
	
	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
	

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
		// Only attributes that are set are put in the map, so the helper never sees null values.
		HashMap<String,String> param = new HashMap<String,String>();
		if(this.format != null){
			param.put("format", this.format);
		}
		if(this.id != null){
			param.put("id", this.id);
		}
		StringBuffer sb = new StringBuffer();
		sb.append("'"+this.propertyName+"':");
		sb.append(TagUtil.getPropertyEditorInfo(this.type,param));
		if(this.isLast == null){
			sb.append(",");
		}
		ResponseUtils.write(this.pageContext, sb.toString());
		return super.doStartTag();
	}
	
	/**获取 PropertyName
	 * */
	public String getPropertyName() {
		return propertyName;
	}

	/**设置 PropertyName
	 * */
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	/**获取id
	 * */
	public String getId() {
		return id;
	}

	/**设置id
	 * */
	public void setId(String id) {
		this.id = id;
	}

}
