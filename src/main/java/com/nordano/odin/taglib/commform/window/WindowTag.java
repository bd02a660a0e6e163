/*
 * Renders an ExtJS window whose content is an iframe loading a page under the web application's
 * context path. doStartTag writes one script block that declares a page-level variable for the
 * window. Inside Ext.onReady it builds the window from the tag attributes, using TagConst defaults
 * for unset ones, and can wire a button's click to show it. The tag body follows the script, and
 * doEndTag adds nothing of its own.
 */
package com.nordano.odin.taglib.commform.window;

import com.nordano.odin.taglib.commform.util.TagConst;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 *
 *         ExtJS -window标签,参数:width,height,title,src(窗口页面路径)
 *         buttonId -Ext.Button 的id,点击时弹出Window.id -窗口id必须唯一(多个窗口)
 */
public class WindowTag extends BodyTagSupport {

	// 窗口宽度
	private String width;

	// 窗口高度
	private String height;

	// 窗口标题
	private String title;

	// 必须唯一 (多个窗口)
	private String id;

	// 点击Button后弹出窗口
	private String buttonId;

	// 关闭事件
	private String closeAction;

	// 能否关闭
	private String closable;

	// 模态窗口
	private String modal;
	
	// 可否最小化
	private String minimizable;
	
	// 可否最大化
	private String maximizable;

	// 路径
	private String src;
	
	private String onreadystatechange;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getButtonId() {
		return buttonId;
	}

	public void setButtonId(String buttonId) {
		this.buttonId = buttonId;
	}

	public String getCloseAction() {
		return closeAction;
	}

	public void setCloseAction(String closeAction) {
		this.closeAction = closeAction;
	}

	public String getClosable() {
		return closable;
	}

	public void setClosable(String closable) {
		this.closable = closable;
	}

	public String getModal() {
		return modal;
	}

	public void setModal(String modal) {
		this.modal = modal;
	}

	public String getMinimizable() {
		return minimizable;
	}

	public void setMinimizable(String minimizable) {
		this.minimizable = minimizable;
	}

	public String getMaximizable() {
		return maximizable;
	}

	public void setMaximizable(String maximizable) {
		this.maximizable = maximizable;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int doEndTag() throws JspException {
		StringBuffer out = new StringBuffer();
		// The buffer is empty, so the end tag writes no content.
		ResponseUtils.write(pageContext, out.toString());
		return EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer out = new StringBuffer();

		out.append("<script>");

		// The variable is declared outside the onReady callback so other scripts on the page can
		// reach the window; with id "edit" it is win_edit, with no id just win.
		out.append("var " + "win"
				+ (this.id == null ? "" : "_" + this.id) + ";");
		out.append("Ext.onReady(function(){");

		out.append(" " + "win"
				+ (this.id == null ? "" : "_" + this.id)
				+ " = new Ext.Window({");
		// The iframe src is the context path joined directly to src, so src should start with a
		// slash: context /app and src /pages/a.jsp give /app/pages/a.jsp. The iframe markup sits
		// inside a single-quoted JS string, so src and onreadystatechange must not contain a
		// single quote.
		out.append("html:'<iframe width=\"100%\" id=\"iframe_" + this.id
				+ "\" name=\"iframe_" + this.id + "\" height=\"100%\" src=\""
						+(((HttpServletRequest)pageContext.getRequest()).getContextPath()) + this.src + "\"" 
						+ (this.onreadystatechange == null ? "": " onreadystatechange=\"" + this.onreadystatechange + "\"")+ "></iframe>',");
		// Title is wrapped in single quotes, while width, height and the boolean options below are
		// written unquoted and must be valid JavaScript literals.
		out.append("title:'"
				+ ((this.title == null) ? TagConst.WINDOW_DEFAULT_TITLE
						: this.title) + "',");
		out.append("layout:'fit',");

		out.append("width:"
				+ ((this.width == null) ? TagConst.WINDOW_DEFAULT_WIDTH
						: this.width) + ",");

		out.append("height:"
				+ ((this.height == null) ? TagConst.WINDOW_DEFAULT_HEIGHT
						: this.height) + ",");

		// Closing always hides the window rather than destroying it, so the button handler can
		// show the same instance again.
		out.append("closeAction:'hide',");

		if (this.buttonId != null) {
			out.append("animateTarget:'" + this.buttonId + "',");
		}

		out.append("closable:"
				+ ((this.closable == null) ? TagConst.WINDOW_DEFAULT_CLOSABLE
						: this.closable) + ",");

		out.append("minimizable:"
				+ ((this.minimizable == null) ? TagConst.WINDOW_DEFAULT_MINIMIZABLE
						: this.minimizable) + ",");
		out.append("maximizable:"
				+ ((this.maximizable == null) ? TagConst.WINDOW_DEFAULT_MAXIMIZABLE
						: this.maximizable) + ",");

		out.append("modal:"
				+ ((this.modal == null) ? TagConst.WINDOW_DEFAULT_MODAL
						: this.modal) + ",");

	
		// Without an id the Ext component id is the literal win, so a page with several windows
		// needs a distinct id on each.
		out.append("id:'" + ((this.id == null) ? "win" : this.id) + "',");
		
		// plain is the last property and has no trailing comma, which is why every option above
		// ends with one.
		out.append("plain: true");
		out.append("");
		out.append("});");

		if (this.buttonId != null) {
			out.append(" " + "Ext.get('" + this.buttonId + "').on");
			out.append("('click', function(){");
			out.append("" + "win"
					+ (this.id == null ? "" : "_" + this.id)
					+ ".show(this);");
			// iframe 中文档尚未加载时重新加载
			out.append("if(!iframe_"+this.id+".document.documentElement){iframe_"+this.id+".location.reload();}");
			out.append("});");
			out.append("");
		}

		out.append("});");

		out.append("</script>");
		ResponseUtils.write(pageContext, out.toString());
		// EVAL_BODY_INCLUDE writes the tag body straight to the page after the script.
		return EVAL_BODY_INCLUDE;
	}

	public String getOnreadystatechange() {
		return onreadystatechange;
	}

	public void setOnreadystatechange(String onreadystatechange) {
		this.onreadystatechange = onreadystatechange;
	}  
	
}
