/*
 * Builds an Ext TreePanel whose nodes load asynchronously from a URL under the web application's
 * context path. doStartTag writes the whole script, which runs on Ext.onReady, and then includes
 * the tag body; doEndTag writes nothing and continues the page. Unset attributes fall back to
 * defaults: the root is visible and expanded, there is no border, and the root id is "0".
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class TreeTag extends BodyTagSupport {
	private String property;
	private String url;
	private String border;// 是否显示边框
	private String onclick;// 树节点单击事件
	private String render;// 显示对象

	private String rootText;// 根目录文本
	private String rootId;// 根目录id
	private String rootVisible;//根节点是否显示
	private String rootExpanded;

	public String getRootExpanded() {
		return rootExpanded;
	}

	public void setRootExpanded(String rootExpanded) {
		this.rootExpanded = rootExpanded;
	}

	public String getRootVisible() {
		return rootVisible;
	}

	public void setRootVisible(String rootVisible) {
		this.rootVisible = rootVisible;
	}

	public int doEndTag() throws JspException {
		return super.EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		// The request is read for its context path, which prefixes url, so context "/app" and url
		// "/tree.do" give dataUrl '/app/tree.do'.
		HttpServletRequest req = (HttpServletRequest) this.pageContext
				.getRequest();
		StringBuffer text = new StringBuffer();
		text.append("<script type=\"text/javascript\">");
		text.append("Ext.onReady(function(){");
		text.append("var tree_");
		text.append(property);
		text.append("= new Ext.tree.TreePanel({");
		text.append("id:'" + property + "',");
		// rootVisible, border and rootExpanded are written unquoted, so they must be JavaScript
		// literals such as true or false.
		text.append("rootVisible:" + (rootVisible == null ? "true":rootVisible) + ",");
		// Written as a fixed setting for every tree; no attribute changes it.
		text.append("selectNodeModel:'exceptRoot',");
		text.append("loader: new Ext.tree.TreeLoader({" + "dataUrl:'"
				+ req.getContextPath() + url + "'" + "}),");
		text.append("border:"+(border==null?"false":border)+",");
		// The root is an AsyncTreeNode, so its children are fetched from dataUrl when it expands,
		// and with expanded true that happens right away.
		text.append("root:new Ext.tree.AsyncTreeNode(" +
				"{" +
				"expanded:"+(rootExpanded==null?"true":rootExpanded)+"," +
				"text: '" + (rootText == null ? "根节点" : rootText) + "'," +
				"id:'" + (rootId == null ? "0" : rootId) + "'" +
				"})");
		// The render attribute gives the id of the element the panel is drawn into.
		if (render != null)
			text.append(",renderTo:'" + render + "'");
		text.append("});");

		// A click handler is wired through TagUtil.getGridEventStr with the tree's id only when
		// onclick is non-empty.
		if (onclick != null && !onclick.equals(""))
			text.append(TagUtil.getGridEventStr(property, "click", onclick));

		text.append("});");
		text.append("</script>");
		ResponseUtils.write(pageContext, text.toString());
		return EVAL_BODY_INCLUDE;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBorder() {
		return border;
	}

	public void setBorder(String border) {
		this.border = border;
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public String getRender() {
		return render;
	}

	public void setRender(String render) {
		this.render = render;
	}

	public String getRootText() {
		return rootText;
	}

	public void setRootText(String rootText) {
		this.rootText = rootText;
	}

	public String getRootId() {
		return rootId;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}
}
