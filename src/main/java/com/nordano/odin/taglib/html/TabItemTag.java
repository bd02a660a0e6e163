/*
 * Writes one JavaScript object literal for a tab at the start tag, with contentEl pointing at the
 * matching _CEL div from TabContentTag, then leaves body handling to the parent class.
 */
package com.nordano.odin.taglib.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class TabItemTag extends BodyTagSupport {
	
	private String id;
	private String title;//标题
	private String isLast;//最后一项不追加逗号
	
	
	public String getIsLast() {
		return isLast;
	}

	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}

	@Override
	public int doEndTag() throws JspException {
		return super.doEndTag();
	}

	@Override
	public int doStartTag() throws JspException {
		StringBuffer text = new StringBuffer();
		text.append("{");
		// For id "tab1", this produces contentEl:'tab1_CEL',id:'tab1'.
		text.append("contentEl:'"+id+"_CEL',");
		text.append("id:'"+id+"',");
		text.append("title:'"+title+"'");
		text.append("}");
		// Any non-null isLast, even "false", drops the trailing comma; leaving it unset adds one
		// so that consecutive items form a list.
		if(isLast==null)
		    text.append(",");
		ResponseUtils.write(pageContext, text.toString());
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
