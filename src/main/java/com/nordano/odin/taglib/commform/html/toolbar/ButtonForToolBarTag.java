/*
 * Writes one Ext toolbar button as a JavaScript object-literal item for an enclosing toolbar items
 * array. doStartTag keeps copies of the attributes the page gave, fills in a default icon and text
 * by the handler's name prefix, derives an id and wraps call-style handlers, then writes a Button
 * or SplitButton. doEndTag writes nothing and puts the saved attribute values back, so the
 * defaults filled in during one use do not carry over to the next.
 */
package com.nordano.odin.taglib.commform.html.toolbar;

import com.nordano.odin.framework.util.commform.ObjectUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class ButtonForToolBarTag extends BodyTagSupport  {

	private String text;

	private String tooltip;

	private String iconCls;

	private String cls;

	private String disabled;

	private String handler;
	
	private String icon;
	
	private String menu;
	
	/**
	 * Only "true" marks the last item; any other value makes the tag write a trailing comma
	 * separator.
	 */
	private String isLast;
	
	private String property;
	
	private String split;
	
	//显示和隐藏
	private String hidden;
	
	// Attribute values as given by the page, restored after each use of a pooled instance
	private String givenText, givenIcon, givenCls, givenProperty, givenHandler;
	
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
		StringBuffer sb = new StringBuffer();
		ResponseUtils.write(this.pageContext, sb.toString());
		this.text = givenText;
		this.icon = givenIcon;
		this.cls = givenCls;
		this.property = givenProperty;
		this.handler = givenHandler;
		return this.EVAL_PAGE;
	}
	public int doStartTag() throws JspException { 
		givenText = this.text;
		givenIcon = this.icon;
		givenCls = this.cls;
		givenProperty = this.property;
		givenHandler = this.handler;
		if(this.handler!=null){
			// Each known prefix picks its own image and label; for example, handler "doSaveForm()"
			// gets the save icon and default text only where icon or text is empty.
			if(handler.startsWith("doSave")){
				if (ObjectUtil.equals(this.icon, "")) {
					this.icon = "/commform/images/icon/baocun.gif";
				}
				if (ObjectUtil.equals(this.text, "")) {
					this.text = "保存";
				} 			
			}else if(handler.startsWith("doReset")){
				if (ObjectUtil.equals(this.icon, "")) {
					this.icon = "/commform/images/icon/chongzhi.gif";
				}
				if (ObjectUtil.equals(this.text, "")) {
					this.text = "刷新";
				} 			
			}else if(handler.startsWith("doAddRow")){
				if (ObjectUtil.equals(this.icon, "")) {
					this.icon = "/commform/images/icon/xinceng.gif";
				}
				if (ObjectUtil.equals(this.text, "")) {
					this.text = "增加";
				} 			
			}else if(handler.startsWith("doQuery")){
				if (ObjectUtil.equals(this.icon, "")) {
					this.icon = "/commform/images/icon/chaxun.gif";
				}
				if (ObjectUtil.equals(this.text, "")) {
					this.text = "查询";
				} 			
			}else if(handler.startsWith("doPrint")){
				if (ObjectUtil.equals(this.icon, "")) {
					this.icon = "/commform/images/icon/dayin.gif";
				}
				if (ObjectUtil.equals(this.text, "")) {
					this.text = "打印";
				} 			
			}else if(handler.startsWith("doCommImp") || handler.startsWith("doImp")){
				if (ObjectUtil.equals(this.icon, "")) {
					this.icon = "/commform/images/icon/daoru.gif";
				}
				if (ObjectUtil.equals(this.text, "")) {
					this.text = "导入";
				} 			
			}else if(handler.startsWith("doExp")){
				if (ObjectUtil.equals(this.icon, "")) {
					this.icon = "/commform/images/icon/daochu.gif";
				}
				if (ObjectUtil.equals(this.text, "")) {
					this.text = "导出";
				} 			
			}else if(handler.startsWith("doReadCard")){
				if (ObjectUtil.equals(this.icon, "")) {
					this.icon = "/commform/images/icon/duka.gif";
				}
				if (ObjectUtil.equals(this.text, "")) {
					this.text = "身份证读卡";
				} 			
			}else if(handler.startsWith("doBatch")){
				if (ObjectUtil.equals(this.icon, "")) {
					this.icon = "/commform/images/icon/piliang.gif";
				}
				if (ObjectUtil.equals(this.text, "")) {
					this.text = "批量";
				} 			
			}else{ 
				// In this fallback the default text is set only when the icon was also empty; a
				// given icon name without "/" is put under the icon folder, for example "edit.gif"
				// becomes "/commform/images/icon/edit.gif".
				if (ObjectUtil.equals(this.icon, "")) {
					this.icon = "/commform/images/icon/default.gif";
					if (ObjectUtil.equals(this.text, "")) {
						this.text = "处理";
					}	 			
				}else if(this.icon.indexOf("/") == -1){
					this.icon = "/commform/images/icon/" + this.icon;
				}
			}
		}
		// A button that ends up with an icon gets the text-and-icon class unless a class was
		// given.
		if (ObjectUtil.equals(this.cls, "") && !ObjectUtil.equals(this.icon, "")) {
			this.cls = "x-btn-text-icon";
		}
		StringBuffer sb = new StringBuffer();
		sb.append("new Ext.Toolbar."+(this.split==null?"Button":"SplitButton")+"({");
		sb.append(this.tooltip == null ? "" : "tooltip:'" + this.tooltip + "',");
		sb.append(this.iconCls == null ? "" : "iconCls:'" + this.iconCls + "',");
		sb.append(this.cls == null ? "" : "cls:'" + this.cls + "',");
		// Any non-null disabled value, including "false", renders the button as disabled.
		sb.append("disabled:" + (this.disabled == null ? "false," : "true,"));
		// 未指定property时，由handler生成按钮id（非字母数字字符替换为下划线）
		if (this.property == null&&this.handler!=null) { 
			StringBuffer generatedId = new StringBuffer();
			
			for (int i =0;i<this.handler.length();i++){
				Character c = this.handler.charAt(i);
				if(!Character.isLetterOrDigit(c.charValue())){
					generatedId.append("_");
				}else{
					generatedId.append(c);
				}
			} 
			
			this.property = generatedId.toString();
		}
		if (this.handler!=null&&this.handler.indexOf("(")>=0){
			// A handler containing a call is wrapped in a function, for example "doSave()" becomes
			// "function(){doSave()}", while a bare function name is passed on unchanged.
			this.handler="function(){"+this.handler+"}";
		}
		sb.append(this.handler == null ? "" : "handler:" + this.handler + ",");
		sb.append(this.icon == null ? ""
				: "icon:'"+ (this.icon.startsWith("/")?((HttpServletRequest) this.pageContext.getRequest()).getContextPath()+this.icon:this.icon) + "',");
		sb.append(this.menu == null ? "" : "menu:Ext.menu.MenuMgr.get('"+ this.menu + "'),");
		sb.append(this.property == null ? "" : "id:\""+ this.property + "\",");
		sb.append(this.hidden == null ? "" : "hidden:"+ this.hidden + ",");
		sb.append("text:'" + ObjectUtil.nvl(this.text, "") + "'"); 
		sb.append("})");
		if(this.isLast == null || !this.isLast.equals("true")){
			sb.append(",");
		}
		ResponseUtils.write(this.pageContext, sb.toString());
		return super.EVAL_BODY_INCLUDE;
	} 
	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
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

	public String getSplit() {
		return split;
	}

	public void setSplit(String split) {
		this.split = split;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getHidden() {
		return hidden;
	}

	public void setHidden(String hidden) {
		this.hidden = hidden;
	}
}
