/*
 * Renders the full function menu as an Ext tree. It writes a 200 by 460 pixel table holding a cell
 * with id mainmenu, then a script that creates a TreePanel on that cell and appends the menu
 * script from MenuBuilder.getMenuAll. Once the page is ready, the script sets allmenuroot as the
 * root and renders. The appended menu script must therefore define allmenuroot, and the tag's body
 * is skipped.
 */
package com.nordano.odin.taglib.commform.tree;

import com.nordano.odin.framework.util.commform.MenuBuilder;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 功能菜单标签 
 */ 
public class AllFuncTreeMenuTag  extends TagSupport {	

	private static final long serialVersionUID = -3054448336011311741L;
	private String menuData;

	public String getMenuData() {
		return menuData;
	}

	public void setMenuData(String menuData) {
		this.menuData = menuData;
	}

	public AllFuncTreeMenuTag() {
		super();
	}

	public int doStartTag() throws JspException {
		
		JspWriter out = pageContext.getOut();
		try {	
			MenuBuilder mb = new MenuBuilder();
			// Any menuData given through the setter is replaced here by the builder's output.
			menuData = mb.getMenuAll();
			StringBuffer tree = new StringBuffer();
			tree.append("<div id=\"mainmenu2\">");
			tree.append("<table border=\"0\" cellpadding=\"0\" width=\"200\" height=\"460\" cellspacing=\"0\" style=\"clear:both\">");
			tree.append("<tr>");
			tree.append("<td id=\"mainmenu\">");
			tree.append("</td>");
			tree.append("</tr>");
			tree.append("</table></div>");
			
			tree.append("<script type=\"text/javascript\">\n");
			tree.append("var tree = new Ext.tree.TreePanel({el:'mainmenu',animate:true,autoScroll:true,enableDD:false,containerScroll: true,rootVisible:false,monitorResize:true,doLayout:function(){this.setVisible(false);this.setHeight(this.getEl().dom.parentNode.clientHeight);this.setVisible(true);} });");
			tree.append(menuData);
			tree.append("\nExt.onReady(function(){tree.setRootNode(allmenuroot);tree.render();});\n");
			tree.append("</script>");
			out.print(tree.toString());
		} catch (IOException ex) {
			throw new JspException(ex);
		}
		return SKIP_BODY;
	}

	
}
