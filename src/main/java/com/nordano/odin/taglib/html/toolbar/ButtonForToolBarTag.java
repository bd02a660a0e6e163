/*
 * Writes, when the tag starts, a JavaScript expression that creates an Ext toolbar button. Its
 * config object is built from the tag attributes, and unset attributes are left out. The output is
 * meant to be one element of a JavaScript array of toolbar items, so each element except the last
 * ends with a comma. doEndTag writes only an empty string, and body content is passed through
 * after the expression.
 */
package com.nordano.odin.taglib.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class ButtonForToolBarTag
  extends BodyTagSupport
{
  private String id;
  private String text;
  private String tooltip;
  private String iconCls;
  private String cls;
  private String disabled;
  private String handler;
  private String icon;
  private String menu;
  private String isLast;
  private String split;
  
  public String getIsLast()
  {
    return this.isLast;
  }
  
  public void setIsLast(String isLast)
  {
    this.isLast = isLast;
  }
  
  public String getText()
  {
    return this.text;
  }
  
  public void setText(String text)
  {
    this.text = text;
  }
  
  public int doEndTag()
    throws JspException
  {
    StringBuffer buffer = new StringBuffer();
    ResponseUtils.write(this.pageContext, buffer.toString());
    return EVAL_PAGE;
  }
  
  public int doStartTag()
    throws JspException
  {
    StringBuffer buffer = new StringBuffer();
    // Any non-null split value, even "false", selects SplitButton; only an absent attribute gives
    // a plain Button.
    buffer.append("new Ext.Toolbar." + (this.split == null ? "Button" : "SplitButton") + "({");
    buffer.append(this.id == null ? "" : new StringBuilder("id:'").append(this.id).append("',").toString());
    buffer.append(this.tooltip == null ? "" : new StringBuilder("tooltip:'").append(this.tooltip).append("',").toString());
    buffer.append(this.iconCls == null ? "" : new StringBuilder("iconCls:'").append(this.iconCls).append("',").toString());
    buffer.append(this.cls == null ? "" : new StringBuilder("cls:'").append(this.cls).append("',").toString());
    // disabled becomes true whenever the attribute is present at all, so disabled="false" still
    // emits disabled:true.
    buffer.append("disabled:" + (this.disabled == null ? "false," : "true,"));
    // The handler is written without quotes, so it must be a JavaScript expression such as a
    // function name.
    buffer.append(this.handler == null ? "" : new StringBuilder("handler:").append(this.handler).append(",").toString());
    buffer.append(this.icon == null ? "" : new StringBuilder("icon:'").append(this.icon).append("',").toString());
    
    // menu names the id of a menu built elsewhere, for example by MenuTag, and MenuMgr looks it up
    // by that id when the script runs.
    buffer.append(this.menu == null ? "" : new StringBuilder("menu:Ext.menu.MenuMgr.get('").append(this.menu).append("'),").toString());
    
    buffer.append("");
    
    // text is always written last and has no trailing comma, which lets every optional entry above
    // end with one; an unset text is concatenated as the word null.
    buffer.append("text:'" + this.text + "'");
    buffer.append("})");
    // Only the exact, case-sensitive value "true" drops the separating comma; isLast="TRUE" still
    // appends one.
    if ((this.isLast == null) || (!this.isLast.equals("true"))) {
      buffer.append(",");
    }
    ResponseUtils.write(this.pageContext, buffer.toString());
    return EVAL_BODY_INCLUDE;
  }
  
  public String getTooltip()
  {
    return this.tooltip;
  }
  
  public void setTooltip(String tooltip)
  {
    this.tooltip = tooltip;
  }
  
  public String getIconCls()
  {
    return this.iconCls;
  }
  
  public void setIconCls(String iconCls)
  {
    this.iconCls = iconCls;
  }
  
  public String getCls()
  {
    return this.cls;
  }
  
  public void setCls(String cls)
  {
    this.cls = cls;
  }
  
  public String getDisabled()
  {
    return this.disabled;
  }
  
  public void setDisabled(String disabled)
  {
    this.disabled = disabled;
  }
  
  public String getHandler()
  {
    return this.handler;
  }
  
  public void setHandler(String handler)
  {
    this.handler = handler;
  }
  
  public String getIcon()
  {
    return this.icon;
  }
  
  public void setIcon(String icon)
  {
    this.icon = icon;
  }
  
  public String getMenu()
  {
    return this.menu;
  }
  
  public void setMenu(String menu)
  {
    this.menu = menu;
  }
  
  public String getSplit()
  {
    return this.split;
  }
  
  public void setSplit(String split)
  {
    this.split = split;
  }
  
  public String getId()
  {
    return this.id;
  }
  
  public void setId(String id)
  {
    this.id = id;
  }
}
