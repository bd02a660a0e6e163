/*
 * Writes a JavaScript statement that declares a variable named by property and assigns it a new
 * Ext date menu with the same id, plus an optional raw handler. It ends in a semicolon, so it
 * belongs where a statement is allowed, not inside an items array.
 */
package com.nordano.odin.taglib.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class MenuDateTag
  extends BodyTagSupport
{
  private String property;
  private String handler;
  
  public String getHandler()
  {
    return this.handler;
  }
  
  public void setHandler(String handler)
  {
    this.handler = handler;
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
    // property serves both as this variable name and as the id below, so it must be a valid
    // JavaScript identifier.
    buffer.append(" var " + this.property + " = new Ext.menu.DateMenu({");
    buffer.append(this.handler == null ? "" : new StringBuilder("handler:").append(this.handler).append(",").toString());
    buffer.append("id:'" + this.property + "'");
    buffer.append("});");
    ResponseUtils.write(this.pageContext, buffer.toString());
    return EVAL_BODY_INCLUDE;
  }
  
  public String getProperty()
  {
    return this.property;
  }
  
  public void setProperty(String property)
  {
    this.property = property;
  }
}
