/*
 * Writes an Ext toolbar separator as one entry of a toolbar items array. doEndTag writes an empty
 * string.
 */
package com.nordano.odin.taglib.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class SeparatorTag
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
    buffer.append("new Ext.Toolbar.Separator()");
    // A comma follows unless isLast is exactly "true", so the last entry in the array must set it
    // to close the literal without a trailing comma.
    if ((this.isLast == null) || (!this.isLast.equals("true"))) {
      buffer.append(",");
    }
    ResponseUtils.write(this.pageContext, buffer.toString());
    return EVAL_BODY_INCLUDE;
  }
}
