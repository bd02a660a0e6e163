/*
 * Writes one JavaScript object literal for a tab item, with contentEl and id set to the same value
 * and a title. The trailing comma separates items written one after another.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.StringUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class TabItemTag extends BodyTagSupport {
	private String id;
	private String title;
	private String isLast;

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

		// An id equal to the empty string is replaced by "_" followed by StringUtil.uuid(). That
		// value is used for both contentEl and id.
		if (ObjectUtil.equals(id, ""))
			id = "_" + StringUtil.uuid();
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		buffer.append("contentEl:'" + id + "',");
		buffer.append("id:'" + id + "',");
		buffer.append("title:'" + title + "'");
		buffer.append("}");
		// Any non-null isLast, whatever its value, omits the comma; e.g. isLast="true" on the
		// final item ends the sequence without one.
		if (isLast == null)
			buffer.append(",");
		ResponseUtils.write(pageContext, buffer.toString());
		return super.doStartTag();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
