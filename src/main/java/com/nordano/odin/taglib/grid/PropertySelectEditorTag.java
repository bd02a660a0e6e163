/*
 * Configures BaseItemTag with a name and begin and end texts, then hands off to its doStartTag.
 * The begin text opens a DomHelper call that appends a hidden select whose children array the
 * option tags fill. The end text closes that call and declares an Ext.form.Field whose getValue
 * returns the select's value.
 */
package com.nordano.odin.taglib.grid;

import com.nordano.odin.taglib.util.BaseItemTag;

import javax.servlet.jsp.JspException;

public class PropertySelectEditorTag extends BaseItemTag {
	
	private String id;

	/**获取id
	 * */
	public String getId() {
		return id;
	}

	/**设置id
	 * */
	public void setId(String id) {
		this.id = id;
	}

	public int doEndTag() throws JspException {
		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		// With no id, the name becomes "select_bselect" while the field variable below becomes
		// "select_bfield".
		this.setName("select_"+(this.id == null?"bselect":this.id));
		this.setBeginChar("Ext.DomHelper.append(document.body, { tag: 'select', cls: 'x-grid-editor x-hide-display', children: [");
		StringBuffer sb = new StringBuffer();
		sb.append("] });");
		sb.append("var select_"+(this.id == null?"bfield":this.id)+" = new Ext.form.Field({");
		sb.append("el:select_"+(this.id == null?"bselect":this.id)+",");
		sb.append("bselect :select_"+(this.id == null?"bselect":this.id)+",");
		sb.append("autoShow: true,getValue : function(){");
		sb.append("return this.bselect.value;");
		sb.append("} });");
		sb.append("");
		this.setEndChar(sb.toString());
		return super.doStartTag();
	}
}
