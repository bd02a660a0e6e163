/*
 * Wraps its body in a script that builds an Ext border-layout Viewport once the page is ready.
 * doStartTag opens the script and the Ext.onReady function, then returns EVAL_BODY_INCLUDE so
 * nested tags write their JavaScript inside that function. doEndTag then emits the Viewport and
 * closes both the function and the script. The side panel takes its items from a JavaScript
 * variable named item, which the body must declare, for example through PubItemTag.
 */
package com.nordano.odin.taglib.commform.layout;

import com.nordano.odin.taglib.commform.util.TagConst;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 
 * 样式的构建标签 Ext.onReady(function(){ ...标签内容... }); 本标签 开放属性： title: 标题。
 * 
 */
public class WcLayOutTag extends BodyTagSupport {
	private String title;

	private String width;

	private String height;
	
	private String contentDiv;
	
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

		StringBuffer html = new StringBuffer();
		html.append("var viewport = new Ext.Viewport({");
		html.append("layout:'border',");
		html.append("items:["); 
			html.append("{id:'west-panel', split:true," );
				// An unset type falls back to TagConst.LAYOUT_POSITION ("west"), but the panel id
				// stays west-panel whatever the region.
				html.append("region:'"+(type==null?TagConst.LAYOUT_POSITION:type)+"',");
				html.append("title:'"+title+"',");
				// Width is written unquoted, as a number; when unset it comes from
				// TagConst.LAYOUT_WEST_WIDTH, which is 200.
				html.append("width: "+(width==null?TagConst.LAYOUT_WEST_WIDTH:width)+",");//200
				if(height !=null){
					html.append("height :"+height+",");
				}
				html.append("collapsible: true, margins:'0 0 0 5',layout:'accordion',");
				html.append("layoutConfig:{ animate:true },");
				html.append("items:item");
			html.append("},");
			html.append("new Ext.Panel({");
			html.append("region:'center',deferredRender:false,title: '',");
			// The center panel shows the existing page element whose id is contentDiv.
			html.append("contentEl:'"+contentDiv+"'");
			html.append("})  " );
		html.append("]  });  "); 
		// Closes the onReady function opened in doStartTag, so the script is only complete when
		// both tag halves run.
		html.append("});");
		html.append("</script>");
		ResponseUtils.write(pageContext, html.toString());

		return super.doEndTag();
	}
	public int doStartTag() throws JspException {
		StringBuffer html = new StringBuffer();
		html.append("<script>");
		html.append("Ext.onReady(function(){");
		html.append("Ext.state.Manager.setProvider(new Ext.state.CookieProvider());");
		html.append("");
		html.append("");
		html.append("");
		html.append("");
		html.append("");
		ResponseUtils.write(pageContext, html.toString());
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
