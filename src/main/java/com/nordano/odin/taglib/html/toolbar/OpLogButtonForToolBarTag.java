/*
 * Button tag with fixed presets: doStartTag overwrites text, icon, cls and handler, lets the
 * parent write the button, and then returns SKIP_BODY so any body is ignored.
 */
package com.nordano.odin.taglib.html.toolbar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class OpLogButtonForToolBarTag
  extends ButtonForToolBarTag
{
  public int doStartTag()
    throws JspException
  {
    HttpServletRequest request = (HttpServletRequest)this.pageContext.getRequest();
    setText("操作日志");
    // The icon path is prefixed with the request's context path.
    setIcon(request.getContextPath() + "/images/mylog.gif");
    setCls("x-btn-text-icon");
    setHandler("odin.openOpLogList");
    super.doStartTag();
    return SKIP_BODY;
  }
}
