/*
 * Writes one Ext.menu.Item constructor call into the page as an element of the items array opened
 * by an enclosing MenuTag. Null attributes are left out of the config, set ones become entries,
 * and text closes the object. It matches MenuCheckItemTag without the check and group options, so
 * the entries the two share are built the same way in both.
 */
package com.nordano.odin.taglib.commform.html.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class MenuItemTag extends BodyTagSupport {
	private String property;// 菜单项ID
	private String text;// 标签名
	private String iconCls;
	private String cls;
	private String itemCls;
	private String disabled;// 禁用
	private String handler;// 点击处理函数
	private String icon; // 按钮图片
	private String menu;
	private String applyTo;
	private String href;
	private String hrefTarget;
	private String hidden;
	/**
	 * Only the exact value "true" suppresses the comma; the last item sets it so nothing trails it
	 * before MenuTag's closing bracket.
	 */
	private String isLast;// 置为true时，则不在多加一个 逗号(",")

	public String getIsLast() {
		return isLast;
	}

	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int doEndTag() throws JspException {
		StringBuffer results = new StringBuffer();
		ResponseUtils.write(this.pageContext, results.toString());
		return super.EVAL_PAGE;
	}

	/**
	 * The entry order is fixed with text written last, which lets each earlier entry end in its
	 * own comma.
	 */
	public int doStartTag() throws JspException {
		StringBuffer results = new StringBuffer();
		results.append("new Ext.menu.Item({");
		results.append(((property == null) ? "" : "id:'" + property + "',"));
		results
				.append(((iconCls == null) ? "" : ("iconCls:'" + iconCls + "',")));
		results.append(((cls == null) ? "" : ("cls:'" + cls + "',")));
		results.append(((itemCls == null) ? "" : ("itemCls:'" + itemCls
				+ "',")));
		// disabled is always present: false when unset, and true for any supplied value, even
		// "false".
		results.append("disabled:" + ((disabled == null) ? "false," : "true,"));
		results
				.append(((handler == null) ? "" : ("handler:" + handler + ",")));
		results.append(((icon == null) ? "" : ("icon:'" + icon + "',")));
		results.append(((menu == null) ? "" : ("menu:Ext.menu.MenuMgr.get('"
				+ menu + "')," )));
		// applyTo becomes renderTo with an element lookup; for example applyTo="bar" gives
		// renderTo:Ext.get('bar'),.
		results.append(((applyTo == null) ? "" : ("renderTo:Ext.get('" + applyTo
				+ "')," )));
		results.append(((href == null) ? "" : ("href:'" + href + "'," )));
		results
				.append(((hrefTarget == null) ? "" : ("hrefTarget:'"
						+ hrefTarget + "'," )));
		// An empty value or "false" gives hidden:false, and anything else, such as "1", gives
		// hidden:true.
		results.append(((hidden == null) ? "" : ("hidden:" + (hidden.length() > 0 && !hidden.equals("false")) +",")));
		results.append("text:'" + text + "'");
		results.append("})");
		// Any isLast value other than exactly "true", including unset, appends the separating
		// comma.
		if (isLast == null || !isLast.equals("true")) {
			results.append(",");
		}
		ResponseUtils.write(this.pageContext, results.toString());
		return super.EVAL_BODY_INCLUDE;
	}

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public String getHandler() {
		return handler;
	}

	public void setHandler(String handler) {
		this.handler = handler;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getItemCls() {
		return itemCls;
	}

	public void setItemCls(String itemCls) {
		this.itemCls = itemCls;
	}

	public String getApplyTo() {
		return applyTo;
	}

	public void setApplyTo(String applyTo) {
		this.applyTo = applyTo;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getHrefTarget() {
		return hrefTarget;
	}

	public void setHrefTarget(String hrefTarget) {
		this.hrefTarget = hrefTarget;
	}

	public String getHidden() {
		return hidden;
	}

	public void setHidden(String hidden) {
		this.hidden = hidden;
	}

}
