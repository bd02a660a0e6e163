/*
 * A JSP body tag that writes an inline script building an Ext.Window whose content is an iframe
 * loading src under the request's context path. Attribute setters run first, and any attribute
 * left null falls back to a TagConst default. doStartTag writes the whole script before the body
 * is evaluated, and doEndTag adds nothing after it. When buttonId is set, clicking that element
 * shows the window and reloads the iframe if its document has no root element.
 */
package com.nordano.odin.taglib.window;

import com.nordano.odin.taglib.util.TagConst;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 弹出窗口标签,此标签是对Ext.Window的封装。
 *
 */
public class WindowTag extends BodyTagSupport
{
  /**
   * 窗口宽度
   */
  private String width;

  /**
   * 窗口高度
   */
  private String height;

  /**
   * 窗口标题
   */
  private String title;

  /**
   * 窗口id
   */
  private String id;

  /**
   * 弹出窗口上的按钮ID
   */
  private String buttonId;

  /**
   * 窗口关闭时操作
   */
  private String closeAction;

  /**
   * 是否可关闭
   */
  private String closable;

  /**
   * 是否为模态窗口
   */
  private String modal;

  /**
   * 是否可最小化
   */
  private String minimizable;

  /**
   * 是否可最大化
   */
  private String maximizable;

  /**
   * 被弹出窗口请求地址
   */
  private String src;

  /**
   * The id names three things: the script variable win_<id>, the iframe iframe_<id> and the Ext
   * component id. A null id gives the variable win and the component id win.
   */
  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getButtonId()
  {
    return buttonId;
  }

  public void setButtonId(String buttonId)
  {
    this.buttonId = buttonId;
  }

  public String getCloseAction()
  {
    return closeAction;
  }

  public void setCloseAction(String closeAction)
  {
    this.closeAction = closeAction;
  }

  public String getClosable()
  {
    return closable;
  }

  public void setClosable(String closable)
  {
    this.closable = closable;
  }

  public String getModal()
  {
    return modal;
  }

  public void setModal(String modal)
  {
    this.modal = modal;
  }

  public String getMinimizable()
  {
    return minimizable;
  }

  public void setMinimizable(String minimizable)
  {
    this.minimizable = minimizable;
  }

  public String getMaximizable()
  {
    return maximizable;
  }

  public void setMaximizable(String maximizable)
  {
    this.maximizable = maximizable;
  }

  public String getSrc()
  {
    return src;
  }

  public void setSrc(String src)
  {
    this.src = src;
  }

  public String getWidth()
  {
    return width;
  }

  public void setWidth(String width)
  {
    this.width = width;
  }

  public String getHeight()
  {
    return height;
  }

  public void setHeight(String height)
  {
    this.height = height;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  /**
   * The buffer is empty, so nothing follows the body. EVAL_PAGE lets the rest of the page run.
   */
  public int doEndTag() throws JspException
  {
    StringBuffer html = new StringBuffer();
    ResponseUtils.write(pageContext, html.toString());

    return EVAL_PAGE;
  }

  /**
   * Builds the script as one string and writes it before the body, so the window is declared ahead
   * of any markup in the tag.
   */
  public int doStartTag() throws JspException
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append("<script>");
    // With id "edit" this emits "var win_edit;" and with a null id it emits "var win;". The
    // top-level declaration keeps the variable global, so the click handler can reach it.
    buffer.append("var win" + (id == null ? "" : "_" + id) + ";");
    buffer.append("Ext.onReady(function(){");
    buffer
        .append(" win"
            + (id == null ? "" : "_" + id)
            + " = new Ext.Window({");
    // src is appended right after the context path with no separator. For example, context /app
    // and src /user/list.do give /app/user/list.do.
    buffer
        .append("html:'<iframe width=\"100%\" frameborder=\"0\" id=\"iframe_"
            + id + "\" name=\"iframe_" + id + "\" height=\"100%\" src=\""
            + ((HttpServletRequest) pageContext.getRequest()).getContextPath()
            + src + "\"></iframe>',");
    buffer
        .append("title:'"
            + (title == null ? TagConst.WINDOW_DEFAULT_TITLE : title) + "',");
    buffer.append("layout:'fit',");
    // Width, height and the boolean options are written unquoted, so they must be valid JavaScript
    // literals.
    buffer.append("width:"
        + (width == null ? TagConst.WINDOW_DEFAULT_WIDTH : width) + ",");
    buffer.append("height:"
        + (height == null ? TagConst.WINDOW_DEFAULT_HEIGHT : height) + ",");
    // Closing hides the window rather than destroying it, so a later show reuses the same window
    // and iframe.
    buffer.append("closeAction:'hide',");
    if (buttonId != null)
    {
      buffer.append("animateTarget:'" + buttonId + "',");
    }
    buffer
        .append("closable:"
            + (closable == null ? TagConst.WINDOW_DEFAULT_CLOSABLE : closable)
            + ",");
    buffer.append("minimizable:"
        + (minimizable == null ? TagConst.WINDOW_DEFAULT_MINIMIZABLE
            : minimizable) + ",");
    buffer.append("maximizable:"
        + (maximizable == null ? TagConst.WINDOW_DEFAULT_MAXIMIZABLE
            : maximizable) + ",");
    buffer.append("modal:" + (modal == null ? TagConst.WINDOW_DEFAULT_MODAL
        : modal) + ",");
    buffer.append("id:'" + (id == null ? "win" : id) + "',");
    buffer.append("bodyStyle:'background-color:#FFFFFF',");
    // This entry has no trailing comma, because every earlier entry already ends with one.
    buffer.append("plain: true");
    buffer.append("");
    buffer.append("});");
    if (buttonId != null)
    {
      // Ext.get finds the element by its DOM id, and show(this) animates the window from the
      // clicked element.
      buffer.append(" Ext.get('" + buttonId + "').on");
      buffer.append("('click', function(){");
      buffer.append("win" + (id == null ? "" : "_" + id) + ".show(this);");
      // The frame is reached through its name. If its document has no root element, it is
      // reloaded.
      buffer.append("if(!iframe_" + id + ".document.documentElement){"
          + "iframe_" + id + ".location.reload();}");
      buffer.append("});");
      buffer.append("");
    }
    // Closes the Ext.onReady callback opened earlier.
    buffer.append("});");
    buffer.append("</script>");
    ResponseUtils.write(pageContext, buffer.toString());

    // EVAL_BODY_INCLUDE writes the tag body straight to the output after the script.
    return EVAL_BODY_INCLUDE;
  }
}
