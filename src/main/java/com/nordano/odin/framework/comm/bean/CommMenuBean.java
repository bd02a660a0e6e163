/*
 * Holds one menu entry's display text, link address and icon as mutable Strings, with no
 * validation.
 */
package com.nordano.odin.framework.comm.bean;

public class CommMenuBean {
    private String text; //文本
    private String url; //链接地址
    /**
     * Unset fields stay null, and each setter stores whatever value it is given.
     */
    private String icon; //图标
    
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
    
    
}
