/*
 * Writes a script that creates an Ext tree panel on the element mainmenu with a hidden root node.
 * It then appends menu-building script taken from a scoped attribute and renders the tree once Ext
 * is ready.
 */
package com.nordano.odin.taglib.tree;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class EpTreeMenuTag extends TagSupport {
	private static final long serialVersionUID = -3054448336011311741L;
	
	private String menuData;

	public String getMenuData() {
		return menuData;
	}

	public void setMenuData(String menuData) {
		this.menuData = menuData;
	}

	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		try {
			// The menuData attribute given on the tag is replaced here by the EPMenuData value
			// found in page, request, session or application scope. When no such attribute exists,
			// the literal text "null" is appended.
			menuData = (String) this.pageContext
					.findAttribute("EPMenuData");
			StringBuffer results = new StringBuffer();
			results.append("<script type=\"text/javascript\">\n");
			results.append("var tree = new Ext.tree.TreePanel({\tel:'mainmenu',animate:true,autoScroll:true,enableDD:false,containerScroll: true,rootVisible:false,border:false});");
			results.append("\tvar menuroot = new Ext.tree.TreeNode({text: '功能菜单',draggable:false, id:'menuroot'});tree.setRootNode(menuroot)\n;");
			results.append(menuData);
			results.append("\nExt.onReady(function(){ tree.render(); });");
			results.append("</script>");
			out.print(results.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return SKIP_BODY;
	}
}
