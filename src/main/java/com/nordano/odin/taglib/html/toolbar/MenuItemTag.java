/*
 * Writes, when the tag starts, a JavaScript expression that creates an Ext menu item from the tag
 * attributes, omitting most unset ones. It is meant as one element of a menu items array, usually
 * inside MenuTag's body, and is followed by a comma unless isLast is exactly "true". doEndTag
 * writes an empty string.
 */
package com.nordano.odin.taglib.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class MenuItemTag
  extends BodyTagSupport
{
  private String property;
  private String text;
  private String iconCls;
  private String cls;
  private String itemCls;
  private String disabled;
  private String handler;
  private String icon;
  private String menu;
  private String applyTo;
  private String href;
  private String hrefTarget;
  private String hidden;
  private String isLast;
  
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
    buffer.append("new Ext.menu.Item({");
    // property becomes the item id and is left out when unset.
    buffer.append(this.property == null ? "" : new StringBuilder("id:'").append(this.property).append("',").toString());
    buffer.append(this.iconCls == null ? "" : new StringBuilder("iconCls:'").append(this.iconCls).append("',").toString());
    buffer.append(this.cls == null ? "" : new StringBuilder("cls:'").append(this.cls).append("',").toString());
    buffer.append(this.itemCls == null ? "" : new StringBuilder("itemCls:'").append(this.itemCls).append("',").toString());
    // Any non-null disabled value, even "false", gives disabled:true.
    buffer.append("disabled:" + (this.disabled == null ? "false," : "true,"));
    // handler is inserted raw as JavaScript, unlike the quoted string attributes around it.
    buffer.append(this.handler == null ? "" : new StringBuilder("handler:").append(this.handler).append(",").toString());
    buffer.append(this.icon == null ? "" : new StringBuilder("icon:'").append(this.icon).append("',").toString());
    // menu attaches a submenu that MenuMgr looks up by id when the script runs.
    buffer.append(this.menu == null ? "" : new StringBuilder("menu:Ext.menu.MenuMgr.get('").append(this.menu).append("'),").toString());
    // applyTo is a DOM element id, emitted as renderTo and resolved through Ext.get.
    buffer.append(this.applyTo == null ? "" : new StringBuilder("renderTo:Ext.get('").append(this.applyTo).append("'),").toString());
    buffer.append(this.href == null ? "" : new StringBuilder("href:'").append(this.href).append("',").toString());
    buffer.append(this.hrefTarget == null ? "" : new StringBuilder("hrefTarget:'").append(this.hrefTarget).append("',").toString());
    // hidden is true only when the value is non-empty and not exactly "false". The comparison is
    // case-sensitive, so hidden="FALSE" gives hidden:true, unlike MenuCheckItemTag.
    buffer.append(this.hidden == null ? "" : new StringBuilder("hidden:").append(this.hidden.length() > 0 && !this.hidden.equals("false")).append(",").toString());
    // text is always last and has no comma, so the optional entries above can all end with one; an
    // unset text becomes 'null'.
    buffer.append("text:'" + this.text + "'");
    buffer.append("})");
    // Only the exact value "true" omits the comma that separates this item from the next.
    if ((this.isLast == null) || (!this.isLast.equals("true"))) {
      buffer.append(",");
    }
    ResponseUtils.write(this.pageContext, buffer.toString());
    return EVAL_BODY_INCLUDE;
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
  
  public String getProperty()
  {
    return this.property;
  }
  
  public void setProperty(String property)
  {
    this.property = property;
  }
  
  public String getItemCls()
  {
    return this.itemCls;
  }
  
  public void setItemCls(String itemCls)
  {
    this.itemCls = itemCls;
  }
  
  public String getApplyTo()
  {
    return this.applyTo;
  }
  
  public void setApplyTo(String applyTo)
  {
    this.applyTo = applyTo;
  }
  
  public String getHref()
  {
    return this.href;
  }
  
  public void setHref(String href)
  {
    this.href = href;
  }
  
  public String getHrefTarget()
  {
    return this.hrefTarget;
  }
  
  public void setHrefTarget(String hrefTarget)
  {
    this.hrefTarget = hrefTarget;
  }
  
  public String getHidden()
  {
    return this.hidden;
  }
  
  public void setHidden(String hidden)
  {
    this.hidden = hidden;
  }
}
