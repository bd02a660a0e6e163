/*
 * Writes an Ext menu separator as one element of a menu items array, followed by a comma unless
 * isLast is exactly "true". doEndTag writes an empty string.
 */
package com.nordano.odin.taglib.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class MenuSeparatorTag
  extends BodyTagSupport
{
  private String isLast;
  
  public String getIsLast()
  {
    return this.isLast;
  }
  
  public void setIsLast(String isLast)
  {
    this.isLast = isLast;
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
    buffer.append("new Ext.menu.Separator()");
    // When the separator is the final element inside MenuTag's body, it must set isLast="true", or
    // a comma will come right before the closing bracket.
    if ((this.isLast == null) || (!this.isLast.equals("true"))) {
      buffer.append(",");
    }
    ResponseUtils.write(this.pageContext, buffer.toString());
    return EVAL_BODY_INCLUDE;
  }
}
