/*
 * Writes the menu trees for the current user as Ext TreePanels. MenuBuilder builds the menu script
 * from the user's id; if that yields null, the script is taken from the EPMenuData attribute
 * instead. The main tree uses the cell mainmenu and the root menuroot. A client-side loop then
 * adds one extra tree for each variable menuroot1, menuroot2 and so on that the menu script
 * defines.
 */
package com.nordano.odin.taglib.commform.tree;

import com.nordano.odin.framework.util.SysUtil;
import com.nordano.odin.framework.util.commform.MenuBuilder;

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

	public EpTreeMenuTag() {
		super();
	}

	public int doStartTag() throws JspException {

		JspWriter out = pageContext.getOut();
		try {
			String cUserId = SysUtil.getCacheCurrentUser().getId();
			MenuBuilder mb = new MenuBuilder();
			menuData = mb.buildMenu(mb.getMenuList(cUserId));
			
			// 尝试取得菜单数据
			for (int i=0;i<1000&&menuData==null;i++){
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				menuData = (String) pageContext.findAttribute("EPMenuData");
				// Reports the wait as (i+1)/100 seconds; for example, data found on the fifth try
				// (i=4) prints 0.05.
				if (menuData!=null) System.out.println("sleeped "+(double)(i+1)/(double)100+" seconds for EPMenuData!");
			}
			
			if (menuData == null) {
				throw new JspException("EPMenuData is not available");
			}
			StringBuffer tree = new StringBuffer();
			tree.append("<div id=\"mainmenu2\">");
			tree.append("<table border=\"0\" cellpadding=\"0\" width=\"100%\" height=\"100%\" cellspacing=\"0\" style=\"clear:both\">");
			tree.append("<tr>");
			tree.append("<td id=\"mainmenu\">");
			tree.append("</td>");
			tree.append("</tr>");
			tree.append("</table></div>");
			
			tree.append("<script type=\"text/javascript\">\n");
			tree.append("var tree = new Ext.tree.TreePanel({	el:'mainmenu',animate:true,autoScroll:true,enableDD:false,containerScroll: true,rootVisible:false,monitorResize:true,doLayout:function(){this.setVisible(false);this.setHeight(this.getEl().dom.parentNode.clientHeight);this.setVisible(true);} });");
			tree.append(menuData);
			tree.append("\nExt.onReady(function(){ tree.setRootNode(menuroot);tree.render(); });\n");

			// Numbering must run from 1 without gaps. With menuroot1 and menuroot2 defined and
			// menuroot3 missing, two extra trees are made and any menuroot4 is never reached.
			tree.append("var i=0;while(true){i++;var menurooti=eval('typeof(menuroot'+i+')==\"undefined\"?null:menuroot'+i);");
			tree.append("if(menurooti){");
			// document.write works only while the page is being parsed, so this loop runs inline
			// and creates each mainmenutreeN cell before its tree is bound.
			tree.append("document.write('<div id=\"mainmenudiv'+i+'\">');");
			tree.append("document.write('<table border=\"0\" cellpadding=\"0\" width=\"100%\" height=\"100%\" cellspacing=\"0\" style=\"clear:both\">');");
			tree.append("document.write('<tr>');");
			tree.append("document.write('<td id=\"mainmenutree'+i+'\">');");
			tree.append("document.write('</td>');");
			tree.append("document.write('</tr>');");
			tree.append("document.write('</table></div>');");
			tree.append("var elId = 'mainmenutree'+i;");
			tree.append("var treeTemp = new Ext.tree.TreePanel({	el:elId,animate:true,autoScroll:true,enableDD:false,containerScroll: true,rootVisible:false,monitorResize:true,doLayout:function(){this.setVisible(false);this.setHeight(this.getEl().dom.parentNode.clientHeight);this.setVisible(true);} });");
			tree.append("eval('var tree'+i+'=treeTemp');");
			tree.append("}else{break;}}");

			// Walks the same numbering after the page is ready, setting each treeN's root to
			// menurootN and rendering it.
			tree.append("\nExt.onReady(function(){var j=0;while(true){j++;var menurooti=eval('typeof(menuroot'+j+')==\"undefined\"?null:menuroot'+j);if(menurooti){eval('tree'+j+'.setRootNode(menurooti)');eval('tree'+j+'.render();');}else{break;}}});");
			
			tree.append("</script>");
			out.print(tree.toString());
		} catch (IOException ex) {
			throw new JspException(ex);
		}
		return SKIP_BODY;
	}
}
