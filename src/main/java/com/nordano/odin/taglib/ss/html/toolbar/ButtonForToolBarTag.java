/*
 * Renders one Ext toolbar button as a JavaScript constructor call written straight into the page,
 * after the prefix returned by SsTagUtil.autoAccessIsLast. Each optional config entry is written
 * only when its attribute is non-null. Subclasses set id, icon, cls and handler first and then
 * call this doStartTag, so their values must be in place before it runs.
 */
package com.nordano.odin.taglib.ss.html.toolbar;

import com.nordano.odin.taglib.ss.util.SsTagUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.util.ResponseUtils;

public class ButtonForToolBarTag extends com.nordano.odin.taglib.html.toolbar.ButtonForToolBarTag {


    public int doStartTag() throws JspException {
        StringBuffer out = new StringBuffer();
        out.append(SsTagUtil.autoAccessIsLast(this));
        // Any non-null split value selects SplitButton, even an empty string.
        out.append("new Ext.Toolbar." + (this.getSplit() == null ? "Button" : "SplitButton") + "({");
        out.append(this.getId() == null ? "" : "id:'" + this.getId() + "',");
        out.append(this.getTooltip() == null ? "" : "tooltip:'" + this.getTooltip() + "',");
        out.append(this.getIconCls() == null ? "" : "iconCls:'" + this.getIconCls() + "',");
        out.append(this.getCls() == null ? "" : "cls:'" + this.getCls() + "',");
        // Disabled is true whenever the attribute is present, so disabled="false" still renders as
        // true.
        out.append("disabled:" + (this.getDisabled() == null ? "false," : "true,"));
        out.append(this.getHandler() == null ? "" : "handler:" + this.getHandler() + ",");
        out.append(this.getIcon() == null ? "" : "icon:'" + this.getIcon() + "',");
        out.append(this.getMenu() == null ? "" : "menu:Ext.menu.MenuMgr.get('" + this.getMenu() + "'),");
        out.append("");
        // Text always comes last and has no trailing comma, which lets every earlier optional
        // entry end with a comma. A null text renders as 'null'.
        out.append("text:'" + this.getText() + "'");
        out.append("})");
        // The handler is cleared after being written so that the next use of this tag instance
        // does not inherit it.
        this.setHandler(null);
        ResponseUtils.write(this.pageContext, out.toString());
        return Tag.EVAL_BODY_INCLUDE;
    }


}
