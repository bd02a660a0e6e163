/*
 * Wraps its body in a script that builds a border-layout viewport once Ext is ready. The start tag
 * opens the script and the onReady callback and installs a cookie-based state provider, and the
 * body is included as it stands. The end tag builds the viewport, with a collapsible accordion
 * side panel and a center panel bound to contentDiv, and then closes the callback and the script.
 */
package com.nordano.odin.taglib.layout;

import com.nordano.odin.taglib.util.TagConst;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * LayOut组件标签。
 * 
 */

@SuppressWarnings("serial")

public class WcLayOutTag extends BodyTagSupport {
	private String title; // label名称
	private String width;
	private String height;
	private String contentDiv; // 关联的子组件对应的contentEl ID　名称
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContentDiv() {
		return contentDiv;
	}

	public void setContentDiv(String contentDiv) {
		this.contentDiv = contentDiv;
	}

	public int doEndTag() throws JspException {
		StringBuffer results = new StringBuffer();
		results.append("var viewport = new Ext.Viewport({");
		results.append("layout:'border',");
		results.append("items:[");
		results.append("{id:'west-panel', split:true,");
        // With no type the side panel goes to TagConst.LAYOUT_POSITION, "west". Any given type is
        // used as the region name as it stands.
        results.append("region:'"+(type == null ? TagConst.LAYOUT_POSITION : type)+"',");
		results.append("title:'" + title + "',");
		// Width falls back to LAYOUT_WEST_WIDTH, 200, and is written unquoted as a number; a
		// supplied width is written raw as well. Height is added only when set.
		results.append("width: " + (width == null ? TagConst.LAYOUT_WEST_WIDTH : width) + ",");
		if (height != null) {
			results.append("height :" + height + ",");
		}
		results.append("collapsible: true, margins:'0 0 0 5',layout:'accordion',");
		results.append("layoutConfig:{ animate:true },");
		// The accordion items refer to a script variable named item, which the body must already
		// have declared, for example with PubItemTag's "var item = [...]".
		results.append("items:item");
		results.append("},");
		results.append("new Ext.Panel({");
        results.append("region:'center',deferredRender:false,title: '',");

		results.append("contentEl:'" + contentDiv + "'");
		results.append("})  ]  });  });");
		results.append("</script>");
		ResponseUtils.write(pageContext, results.toString());
		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		StringBuffer results = new StringBuffer();
		results.append("<script>");
		results.append("Ext.onReady(function(){");
		results.append("Ext.state.Manager.setProvider(new Ext.state.CookieProvider());"); // state
																							// manager

		results.append("");
		results.append("");
		results.append("");
		results.append("");
		results.append("");
		ResponseUtils.write(pageContext, results.toString());
		return EVAL_BODY_INCLUDE;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}
}
