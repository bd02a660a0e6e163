/*
 * Writes the script for an ExtJS PropertyGrid around the tag body. doStartTag writes the wrapper
 * div, opens a script block and an Ext.onReady function, then includes the body. doEndTag builds
 * the grid config and closes both. The config refers to PropertyGrid_customEditors and
 * PropertyGrid_source, so the body must declare them, as PropertyGridEditorModelTag and
 * PropertyGridDataTag do.
 */
package com.nordano.odin.taglib.grid;

import com.nordano.odin.taglib.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class PropertyGridTag extends BodyTagSupport {
	
	private String width;
	
	private String height;
	
	private String title;
	
	private String applyTo;
		
	/**
	 * Grid key, reused as the component id, the grid_ variable suffix and the forView_ and
	 * gridDiv_ element ids.
	 */
	private String property;
	
	private String collapsible;
	
	/**
	 * Component id for the top toolbar; null means no tbar.
	 */
	private String topBarId;
	
	/**
	 * Component id for the bottom toolbar; null means no bbar, while an empty string still writes
	 * Ext.getCmp('').
	 */
	private String bbarId;
	
	/**获取topbar
	 * */
	public String getTopBarId() {
		return topBarId;
	}

	/**设置 topbar
	 * */
	public void setTopBarId(String topBarId) {
		this.topBarId = topBarId;
	}

	/**获取bbarId 
	 * */
	public String getBbarId() {
		return bbarId;
	}

	/**设置 bbarId
	 * */
	public void setBbarId(String bbarId) {
		this.bbarId = bbarId;
	}

	/**获取高度
	 * */
	public String getHeight() {
		return height;
	}

	/**设置高度
	 * */
	public void setHeight(String height) {
		this.height = height;
	}

	/**获取标题
	 * */
	public String getTitle() {
		return title;
	}

	/**设置标题
	 * */
	public void setTitle(String title) {
		this.title = title;
	}

	/**获取宽度
	 * */
	public String getWidth() {
		return width;
	}

	/**设置宽度
	 * */
	public void setWidth(String width) {
		this.width = width;
	}

	/**标签结束时执行
	 * */
	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("var grid_" + this.property + " = new Ext.grid.PropertyGrid({");
		sb.append("id:'"+this.property+"',");
		// When TagUtil.autoWidthSetting returns false, the width falls back to the attribute or
		// TagConst.GRID_DEFAULT_WIDTH.
		if(!TagUtil.autoWidthSetting(sb, this.property)){
			sb.append("width: "+(this.width==null?TagConst.GRID_DEFAULT_WIDTH:this.width)+",");
		}
		sb.append("height: "+(this.height==null?TagConst.GRID_DEFAULT_HEIGHT:this.height)+",");
		sb.append("title:'"+(this.title==null?"":this.title)+"',");
		/*设置可折叠*/
		sb.append("collapsible:"+(this.collapsible==null?TagConst.COLLAPSIBLE:this.collapsible)+",");
		sb.append(this.topBarId==null?"":"tbar:Ext.getCmp('"+this.topBarId+"'),");
		sb.append(this.bbarId==null?"":"bbar:Ext.getCmp('"+this.bbarId+"'),");		
		sb.append("customEditors:PropertyGrid_customEditors,");
		sb.append("");
		// applyTo goes in unquoted as a JavaScript expression; the fallback names the placeholder
		// div from doStartTag.
		if(this.applyTo != null && !this.applyTo.equals("")){
			sb.append("renderTo:"+applyTo);
		}else{
			sb.append("renderTo:gridDiv_"+this.property);
		}
		// The leading comma is needed because renderTo is written without one.
		sb.append(",source: PropertyGrid_source");
		sb.append("});");
		// Closes the Ext.onReady function opened in doStartTag, then the script.
		sb.append("});");
		sb.append("</script>");
		ResponseUtils.write(this.pageContext, sb.toString());
		return EVAL_PAGE;
	}

	/**标签开始时执行
	 * */
	public int doStartTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("<div id='forView_"+ this.property +"' style='width:100%;'>");
		// The placeholder is only written when applyTo is empty, and it matches the renderTo
		// fallback.
		if(this.applyTo == null || this.applyTo.equals("")){
			sb.append("<div id='gridDiv_"+ this.property +"' ></div>");
		}
		sb.append("</div>");
		sb.append("<script>");
		sb.append("Ext.onReady(function(){");
		ResponseUtils.write(this.pageContext, sb.toString());
		return EVAL_BODY_INCLUDE;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getApplyTo() {
		return applyTo;
	}

	public void setApplyTo(String applyTo) {
		this.applyTo = applyTo;
	}
	
	public String getCollapsible() {
		return collapsible;
	}

	public void setCollapsible(String collapsible) {
		this.collapsible = collapsible;
	}

}
