/*
 * Wraps its JSP body in an Ext.Panel. doStartTag writes an empty placeholder div and a script that
 * builds the panel onto that div on Ext.onReady. Unless contentEl is given, it also opens a
 * content div that receives the body, which doEndTag then closes. The panel takes the element
 * named by contentEl as its content, so the page body ends up inside the panel.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.taglib.util.TagConst;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 蓝色边框面板标签，适用于布局相同view中的区别布局
 *
 */
public class PanelTag extends BodyTagSupport {
    private String width;//宽度
    private String height;//高度
    private String title;//标题
    /**
     * Base for every id: the placeholder is property + "_panel", the default content div is
     * property + "_panel_content", and the Ext component id is property itself.
     */
    private String property;//控件ID
    private String frame;
    private String collapsible;//面板是否可折叠

    private String collapsed;
    private String contentEl;//内容ID
    /**
     * topBarId and bbarId name Ext components that are looked up with Ext.getCmp when the panel is
     * built.
     */
    private String topBarId;//顶部工具栏ID
    private String bbarId;//底部工具栏ID
    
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
    	
	       StringBuffer text = new StringBuffer();
	       // This tag opens only the default content div, so a closing div is written only in that
	       // case; a caller-supplied contentEl is left to the page.
	       if(this.contentEl==null) //没有赋id时
	       text.append("</div>"); 
		    text.append("");
		    text.append(""); 
		    text.append("");
		    text.append(""); 
		    text.append("");
		    text.append("");
	      
	       ResponseUtils.write(pageContext, text.toString());
	       return EVAL_PAGE;
    }
	

	public int doStartTag() throws JspException {
	    StringBuffer text = new StringBuffer();
	    // Example: property "query" gives placeholder div "query_panel", content div
	    // "query_panel_content" and script variable panel_query.
	    text.append("<div id=\""+this.property+"_panel\"></div>");//显示div
    	text.append("<script>");
		text.append("Ext.onReady(function(){");
		
		//控件定义
		text.append("var panel_"+this.property+" = new Ext.Panel({");
		text.append("title: '"+(title==null?"":title)+"',");
		// Unset options fall back: frame to false, collapsible and collapsed to TagConst defaults,
		// width and height to auto sizing.
		text.append("frame:"+(frame==null?"false":frame)+",");
		text.append("collapsible:"+(collapsible==null?TagConst.COLLAPSIBLE:collapsible)+",");
		text.append("collapsed:"+(collapsed==null?TagConst.COLLAPSED:collapsed)+",");
		text.append((this.width==null?"autoWidth : true,":"width:"+this.width+","));
		text.append(this.height==null?"autoHeight : true,":"height:"+this.height+",");
		text.append("contentEl: '"+(this.contentEl==null?(this.property+"_panel_content"):this.contentEl)+"',");//指定承载内容面板的div
		text.append("id:'"+this.property+"',");
		
		text.append((this.topBarId==null)?"":"tbar:Ext.getCmp('"+this.topBarId+"'),");
		text.append((this.bbarId==null)?"":"bbar:Ext.getCmp('"+this.bbarId+"'),");
		
		// applyTo is last and has no trailing comma, closing the config object.
		text.append("applyTo: '"+this.property+"_panel'");
		
		text.append("");
		text.append("");
		text.append("});");
		text.append("});");
		text.append("</script>");
		
		
		// The content div opens after the script; because the script runs in Ext.onReady, the div
		// exists by the time the panel looks it up.
		if(this.contentEl==null)
		 text.append("<div id='"+this.property+"_panel_content'>");
	        ResponseUtils.write(pageContext, text.toString());

	    // The body is written directly into the open content div.
	    return EVAL_BODY_INCLUDE;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
	    return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
	    this.title = title;
	}
	/**
	 * @return the width
	 */
	public String getWidth() {
	    return width;
	}
	/**
	 * @param width the width to set
	 */
	public void setWidth(String width) {
	    this.width = width;
	}
	/**
	 * @return the height
	 */
	public String getHeight() {
	    return height;
	}
	/**
	 * @param height the height to set
	 */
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
