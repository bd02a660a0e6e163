/*
 * Renders an Ext FieldSet around the tag body. doStartTag writes an empty placeholder div named
 * property_fieldset, then a script that, on Ext.onReady, builds the FieldSet with renderTo
 * pointing at that placeholder and contentEl naming the element whose markup it takes in. With no
 * contentEl attribute the tag opens a div named property_panel_content itself, the body is written
 * into it, and doEndTag closes it. With contentEl set, the page supplies that element and neither
 * method writes a wrapper.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.taglib.util.TagConst;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.util.ResponseUtils;

public class GroupBoxSpecialTag extends BodyTagSupport {

	
	private String property;
	private String frame;
	private String collapsed;
	private String collapsible;
	private String contentEl;
	private String checkboxToggle;
	
private String height; 
private String width; 
private String title; 

	
	public String getCheckboxToggle() {
		return checkboxToggle;
	}
	
	public void setCheckboxToggle(String checkboxToggle) {
		this.checkboxToggle = checkboxToggle;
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
		// This must match the test in doStartTag: the closing div pairs with the content div
		// opened there only when contentEl is null.
		if (contentEl==null ){
			sb.append("</div>");
			
		}
		
		sb.append("");
	    sb.append("");
	    sb.append("");
	    sb.append("");
	    sb.append("");
	    sb.append("");
	    
	
		ResponseUtils.write(pageContext, sb.toString());
		return Tag.EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		 StringBuffer sb = new StringBuffer();
	    // property feeds the placeholder id, the script variable name, the component id and both
	    // default element ids, so it must be usable as part of a script identifier.
	    sb.append("<div class='x-form'><div id=\""+property+"_fieldset\"></div></div>");
	    sb.append("<script>");
	    sb.append("Ext.onReady(function(){");
	    sb.append("var fieldSet_"+property+" = new Ext.form.FieldSet({ xtype:'fieldset',");
	    
		// collapsible, checkboxToggle, frame and collapsed are written raw, so they must be
		// script literals such as true. A null checkboxToggle becomes false, and a null collapsed
		// takes TagConst.COLLAPSED.
		sb.append(collapsible==null?"":"collapsible:"+collapsible +",");
		sb.append("checkboxToggle:"+(checkboxToggle==null?"false,":checkboxToggle +",")) ;
		// The title is quoted, unlike the raw options above; a null title gives an empty caption.
		sb.append("title: '"+(title==null?"":title)+"',");
		sb.append(frame==null?"":"frame:"+frame+",");
		sb.append("collapsed:"+(collapsed==null?TagConst.COLLAPSED:collapsed)+",");
		
		// Width and height are written raw, so they should be numbers such as 400; a null one
		// switches to autoWidth or autoHeight instead.
		sb.append(width==null?"autoWidth : true,":"width:"+width+",");
	    sb.append(height==null?"autoHeight : true,":"height:"+height+",");
	    sb.append("contentEl: '" + (contentEl==null?property+"_panel_content":contentEl)+"',");		
		sb.append("id:'"+property+"',");
		sb.append("renderTo: '"+property+"_fieldset'");
		sb.append("");
		sb.append("");
	    sb.append("});");
	    sb.append("});");
	    sb.append("</script>");
	     
	    // This div opens after the script, but Ext.onReady defers the build until the document is
	    // ready, by which time this div and the body inside it exist.
	    if (contentEl==null ){
	    	sb.append("<div id='" +property+"_panel_content'>");
	    }
		
		ResponseUtils.write(pageContext, sb.toString());
		return Tag.EVAL_BODY_INCLUDE;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String string) {
		title = string;
	}
	public String getWidth() {
		return width;
	}

	public void setWidth(String string) {
		width = string;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String string) {
		height = string;
	}
	public String getProperty() {
		return property;
	}
	public void setProperty(String string) {
		property = string;
	}
}
