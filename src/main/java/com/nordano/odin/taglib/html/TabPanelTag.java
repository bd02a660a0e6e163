/*
 * Renders an Ext TabPanel in two passes: doStartTag writes a placeholder div when no applyTo
 * target is given and then lets the tag body render, and doEndTag writes a script that builds the
 * panel on Ext.onReady. The panel takes its items from a client-side variable named after the id,
 * which the page must define before that script runs. The layout is refreshed through
 * odin.doTabPanelLayout on each tab change, on each window resize and once right after the panel
 * is created.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class TabPanelTag extends BodyTagSupport {
	private String id;
	private String width;// 布局宽度
	private String height;// 布局高度
	private String tabchange;// 标签页切换事件
	private String applyTo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int doEndTag() throws JspException {
		StringBuffer text = new StringBuffer();
		text.append("<script>");
		text.append("Ext.onReady(function(){");
		text.append("var tabs_" + id + " = new Ext.TabPanel({");
		text.append("activeTab: 0,");
		text.append("id:'" + id + "',");
		// The items array is referenced by name, so for id "main" the page must declare a
		// JavaScript variable named mainTabItem.
		text.append("items:" + id + "TabItem,");
		text.append("frame:true,");
		// Without a width the panel uses autoWidth; a width of 500 is written quoted, as
		// width:'500'.
		text
				.append(width == null ? "autoWidth:true," : "width:'" + width
						+ "',");
		// A height is written unquoted, so it must be a valid JavaScript value; without one, each
		// tab sizes itself through the autoHeight defaults.
		if (this.getHeight() != null)
			text.append("height:" + height + ",");
		else
			text.append("defaults:{autoHeight: true},");
		if (applyTo != null && !applyTo.equals("")) {
			text.append("applyTo: '" + applyTo + "'");
		} else {
			text.append("applyTo: '" + id + "'");
		}
		text.append("});");

		// Puts the layout refresh ahead of any handler from the page; for tabchange "onTab" the
		// result is function(tabObj,item){odin.doTabPanelLayout(item);onTab(tabObj,item);}.
		tabchange = "function(tabObj,item){odin.doTabPanelLayout(item);"
				+ (tabchange == null ? "" : tabchange + "(tabObj,item);") + "}";
		text.append(TagUtil.getGridEventStr(id, "tabchange", tabchange));

		// Calls any earlier window.onresize handler first, so several panels on one page each keep
		// their layout on resize.
		text.append("var prevResize=window.onresize;window.onresize=function(){if(prevResize)prevResize.apply(this,arguments);odin.doTabPanelLayout(Ext.getCmp('"
				+ id + "'));};");

		text.append("odin.doTabPanelLayout(Ext.getCmp('" + id + "'));"); // 刷新布局
		text.append("});");
		text.append("</script>");
		ResponseUtils.write(pageContext, text.toString());
		// After this call the field holds the wrapped function, and clearing it stops a reused tag
		// instance from wrapping that wrapper again.
		tabchange = null;
		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		StringBuffer text = new StringBuffer();
		// The div is written only when applyTo is empty; otherwise the panel attaches to an
		// element that already has that id.
		if (applyTo == null || applyTo.equals("")) {
			text.append("<div id='" + id + "'></div>");
		}
		ResponseUtils.write(pageContext, text.toString());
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

	public String getApplyTo() {
		return applyTo;
	}

	public void setApplyTo(String applyTo) {
		this.applyTo = applyTo;
	}
}
