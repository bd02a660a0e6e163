/*
 * Wraps its body in an Ext panel. doStartTag writes an empty placeholder div named after property,
 * then an Ext.onReady script that builds an Ext.Panel applied to that div. When no contentEl is
 * given, it also opens a content div that the body fills and doEndTag closes. The panel's
 * contentEl points at either that content div or the named existing element, so the body markup is
 * pulled into the panel once the page is ready.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.taglib.commform.util.TagConst;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 
 * 面板控件
 */
public class PanelTag extends BodyTagSupport{

	private String width;//宽
	private String height;//高

	private String title;//标题
	
	private String property;//名字

	private String frame;//是否有框
	
	private String collapsible;//是否有收缩的功能
	
	private String collapsed;//是否收缩
	
	private String contentEl;//引用的已有的DIV元素名字

	private String topBarId;//引用的已有的顶部 ToolBar id

	private String bbarId;//引用的已有的底部 ToolBar id

	public String getTopBarId() {
		return topBarId;
	}

	public void setTopBarId(String topBarId) {
		this.topBarId = topBarId;
	}

	public String getContentEl() {
		return contentEl;
	}

	public void setContentEl(String contentEl) {
		this.contentEl = contentEl;
	}

	public String getCollapsible() {
		return collapsible;
	}

	public void setCollapsible(String collapsible) {
		this.collapsible = collapsible;
	}

	public String getCollapsed() {
		return collapsed;
	}

	public void setCollapsed(String collapsed) {
		this.collapsed = collapsed;
	}

	public String getFrame() {
		return frame;
	}

	public void setFrame(String frame) {
		this.frame = frame;
	}

	public int doEndTag() throws JspException {
        StringBuffer sb = new StringBuffer();
        // Closes the content div only when doStartTag opened it, that is, when contentEl was not
        // given.
        if(contentEl==null){//如果contentEl为空
        	sb.append("</div>");
        }
        sb.append("");
        sb.append("");
        sb.append("");
        sb.append("");
        sb.append("");
        sb.append("");
        ResponseUtils.write(pageContext, sb.toString());
        
        return EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("<div id=\"" + property + "_panel\"></div>");
		sb.append("<script>");
		
		sb.append("Ext.onReady(function(){");
		
		sb.append("var panel_"+property+" = new Ext.Panel({");
		
		// Missing options fall back to an empty title, no frame, and the TagConst collapse
		// defaults. Values are pasted in as script literals, so frame, collapsible and collapsed
		// must be true or false.
		sb.append("title: '"+(title==null?"":title)+"',");
		sb.append("frame:" + (frame==null?"false":frame) + ",");
		sb.append("collapsible:" + (collapsible==null?TagConst.COLLAPSIBLE:collapsible) + ",");
		sb.append("collapsed:" + (collapsed==null?TagConst.COLLAPSED:collapsed) + ",");
		
		// Without a width or height, the panel sizes itself through autoWidth or autoHeight.
		sb.append(width==null?"autoWidth : true,":"width:"+width+",");
		
		sb.append(height==null?"autoHeight : true,":"height:"+height+",");

		sb.append("contentEl: '"+(contentEl==null?property + "_panel_content":contentEl)+"',");
		
		// The component id is property, so other scripts can reach the panel with
		// Ext.getCmp(property).
		sb.append("id:'"+property+"',");
		
		// Toolbars are looked up by id with Ext.getCmp, so those components must already exist
		// when this onReady callback runs.
		sb.append(topBarId==null?"":"tbar:Ext.getCmp('"+topBarId+"'),");
		
		sb.append(bbarId==null?"":"bbar:Ext.getCmp('"+bbarId+"'),");
		
		sb.append("applyTo: '" + property + "_panel'");
		
		sb.append("");
		sb.append("");
		
		sb.append("});");
		
		sb.append("});");
		
		sb.append("</script>");
		
		// This id matches the contentEl default written above, property plus "_panel_content";
		// e.g. property "q" gives q_panel_content.
		if(contentEl==null){//如果contentEl为空
			sb.append("<div id='"+ property + "_panel_content" +"'>");
		}
		
		ResponseUtils.write(pageContext, sb.toString());
		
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

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getBbarId() {
		return bbarId;
	}

	public void setBbarId(String bbarId) {
		this.bbarId = bbarId;
	}
	

}
