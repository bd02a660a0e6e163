/*
 * Writes a script that builds the shared group menu tree into a page element with id mainmenu,
 * which this tag does not create. The menu script comes from MenuBuilder: all groups when
 * iscontrol is false, and the current groups when it is true. The root node menuroot is created
 * and attached before that script is appended, so the script can add children to it. Rendering
 * waits for Ext.onReady.
 */
package com.nordano.odin.taglib.commform.tree;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.commform.MenuBuilder;
import com.nordano.odin.framework.util.commform.ObjectUtil;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 全部 公用菜单树 
 */ 
public class AllGroupTreeMenuTag extends TagSupport {

	private static final long serialVersionUID = -3054448336011311741L;
	private String menuData;
	private Boolean iscontrol;
	
	public String getMenuData() {
		return menuData;
	}

	public void setMenuData(String menuData) {
		this.menuData = menuData;
	}

	public AllGroupTreeMenuTag() {
		super();
	}

	public int doStartTag() throws JspException {

		JspWriter out = pageContext.getOut();
		try {
			if(ObjectUtil.equals(this.getIscontrol(), "")||!this.getIscontrol()){//不受控或为空时,都执行显示全部的代码
				MenuBuilder mb = new MenuBuilder();
				menuData = mb.getMenuGroupAll();
			}
			else{
				MenuBuilder mb;
				try {
					mb = new MenuBuilder();
					menuData = mb.getMenuGroupCurrent();
				} catch (AppException e1) {
					throw new JspException(e1.getMessage(), e1);
				}
				
			}
			StringBuffer tree = new StringBuffer();
			tree.append("<script type=\"text/javascript\">\n");
			tree.append("var tree = new Ext.tree.TreePanel({	el:'mainmenu',animate:true,autoScroll:true,enableDD:false,containerScroll: true,rootVisible:false,monitorResize:true,doLayout:function(){this.setVisible(false);this.setHeight(this.getEl().dom.parentNode.clientHeight);this.setVisible(true);} });");
			tree.append("	var menuroot = new Ext.tree.TreeNode({text: '菜单',draggable:false, id:'menuroot'});tree.setRootNode(menuroot)\n;");
			tree.append(menuData);
			
			tree.append("\nExt.onReady(function(){ tree.render(); });");
			tree.append("</script>");
			
			out.print(tree.toString());
		} catch (IOException ex) {
			throw new JspException(ex);
		}
		return SKIP_BODY;
	}

	public Boolean getIscontrol() {
		return iscontrol;
	}

	public void setIscontrol(Boolean iscontrol) {
		this.iscontrol = iscontrol;
	}
}
