/*
 * Renders an Ext tab panel. doStartTag opens a div with the panel id, the body is written inside
 * it, and doEndTag closes the div and emits a script that builds an Ext.TabPanel on page ready and
 * applies it to that div. The tabs come from a JavaScript variable named by tabItemName,
 * defaulting to tabItem, which must exist when the ready callback runs. The id settled in
 * doStartTag is the one doEndTag reads.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.StringUtil;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class TabPanelTag extends BodyTagSupport {
	private String id;

	private String width;

	private String height;
	
	private String tabchange;
	
	private String tabItemName;

	public String getTabItemName() {
		return tabItemName;
	}

	public void setTabItemName(String tabItemName) {
		this.tabItemName = tabItemName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int doEndTag() throws JspException {
		StringBuffer buffer = new StringBuffer();

		buffer.append("</div>");

		buffer.append("<script>");
		
		buffer.append("Ext.onReady(function(){");
		

		// The id becomes part of the local variable name tabs_<id>, so it must be valid inside a
		// JavaScript identifier.
		buffer.append("var tabs_" + id + " = new Ext.TabPanel({");
		
		buffer.append("activeTab: 0,");
		
		buffer.append("id:'"+id+"',");

		// The items value is a variable name, not a literal; e.g. a tabItemName of myTabs gives
		// items:myTabs.
		buffer.append("items:"+ObjectUtil.nvl(tabItemName, "tabItem")+",");

		buffer.append("frame:true,");
		
		// Without a width the panel sizes itself. A given width is written quoted, e.g. 500 gives
		// width:'500'.
		buffer.append(width == null ? "autoWidth:true," : ("width:'" + width + "',"));

		// Height, unlike width, is written unquoted, e.g. 300 gives height:300. Without it,
		// autoHeight is used.
		if (getHeight() != null) {
			buffer.append("height:" + height + ",");
		} else {
			buffer.append("autoHeight: true,");
		}
		
		// applyTo is written last and carries no trailing comma, so every option above ends with
		// one.
		buffer.append("applyTo: '" + id + "'");
		
		buffer.append("});");
		// A wrapper is built in a local variable. The wrapper first lays out the selected item,
		// then calls the function named in tabchange with the same two arguments.
		String tabchangeWrapper="function(tabObj,item){odin.doTabPanelLayout(item);"+(tabchange==null?"":(tabchange+"(tabObj,item);"))+"}";
		// TagUtil.getGridEventStr receives the panel id, the event name and the wrapper, and the
		// script it returns is appended inside the ready function.
		buffer.append(TagUtil.getGridEventStr(id, "tabchange", tabchangeWrapper));
		// Lays out the whole panel once, looked up by id, after the handler is in place.
		buffer.append("odin.doTabPanelLayout(Ext.getCmp('"+id+"'));");
		
		buffer.append("});");
		buffer.append("</script>");

		ResponseUtils.write(pageContext, buffer.toString());

		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		// An empty id gets "_" plus a UUID. The field keeps this value, and doEndTag reuses it for
		// the variable, the component id and applyTo.
		if (ObjectUtil.equals(id, ""))
			id = "_" + StringUtil.uuid();

		StringBuffer buffer = new StringBuffer();

		buffer.append("<div id='" + id + "'>");

		ResponseUtils.write(pageContext, buffer.toString());

		return EVAL_BODY_INCLUDE;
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

	public String getTabchange() {
		return tabchange;
	}

	public void setTabchange(String tabchange) {
		this.tabchange = tabchange;
	}

}
