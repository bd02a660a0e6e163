/*
 * Writes one panel config object, with a title and a contentEl, into an enclosing script array and
 * then lets the body run. The items sit next to each other in that array, so each one before the
 * last has to add a separator.
 */
package com.nordano.odin.taglib.layout;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * LayOut组件标签。可以有多个。
 * 
 */

@SuppressWarnings("serial")

public class LayOutItemTag extends BodyTagSupport {
	private String title; // label名称
	private String contentDiv; // 关联的子组件对应的contentEl ID　名称
	private String isLast;

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

    public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContentDiv() {
		return contentDiv;
	}

	public void setContentDiv(String contentDiv) {
		this.contentDiv = contentDiv;
	}

	public int doEndTag() throws JspException {
		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		StringBuffer results = new StringBuffer();
		results.append("{");
		results.append("title:'" + title + "',");
		results.append("contentEl: '" + contentDiv + "',");
		results.append("border:false,");
		results.append("iconCls:'settings'");
		results.append("}");
        // Any non-null isLast, even "false", suppresses the trailing comma; only an absent
        // attribute adds it. The final item in a list must therefore set isLast, or the array ends
        // with a comma.
        if(isLast == null){
            results.append(",");
        }
		ResponseUtils.write(pageContext, results.toString());
		return super.doStartTag();

	}
}
