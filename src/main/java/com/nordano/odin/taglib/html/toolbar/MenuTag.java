/*
 * Opens a variable declaration of an Ext menu in doStartTag and closes it in doEndTag, so item
 * tags nested in the body fill its items array in order. property is both the variable name and
 * the menu id, which button and item tags pass as their menu attribute.
 */
package com.nordano.odin.taglib.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class MenuTag
  extends BodyTagSupport
{
  private String property;
  
  public String getProperty()
  {
    return this.property;
  }
  
  public void setProperty(String property)
  {
    this.property = property;
  }
  
  public int doEndTag()
    throws JspException
  {
    StringBuffer buffer = new StringBuffer();
    // The body's last item must have set isLast="true"; otherwise a comma precedes this bracket.
    buffer.append("]");
    buffer.append("});");
    ResponseUtils.write(this.pageContext, buffer.toString());
    return EVAL_PAGE;
  }
  
  public int doStartTag()
    throws JspException
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("var " + this.property + " =  new Ext.menu.Menu({");
    buffer.append("id:'" + this.property + "',");
    buffer.append("items:[");
    ResponseUtils.write(this.pageContext, buffer.toString());
    return EVAL_BODY_INCLUDE;
  }
}
