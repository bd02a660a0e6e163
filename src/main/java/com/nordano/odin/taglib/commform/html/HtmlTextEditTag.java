/*
 * Renders a textarea in table cells and Ext form divs and turns it into an Ext HtmlEditor.
 * doStartTag writes the label cell and the opening field cell and divs, then lets the inherited
 * textarea tag emit the element with an id equal to property. doEndTag closes the divs and cell
 * and writes the script whose applyTo uses that id. A label takes one cell, and the field cell
 * spans colspan minus one.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.taglib.commform.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextareaTag;
import org.apache.struts.util.ResponseUtils;

public class HtmlTextEditTag extends TextareaTag {
	private String labelSpanId;
	private String label;
	private String required;// 是否必填
	private String colspan;// 占用列默认是两列 所以一行中只能显示2个textEdit控件
	private String width;
	private String height;
	private String hidden;//是否隐藏
	

	public HtmlTextEditTag() {

	}

	/**
	 * <td colspan="N"> N为几？ 添加colspan属性 为填写控件的 <td>照顾的位数 即 label也占一位
	 * 
	 * @return
	 */
	public String getColspan() {
		return colspan;
	}

	public void setColspan(String colspan) {
		this.colspan = colspan;
	}

	/**
	 * 文本编辑框前的提示标签内容
	 * 
	 * @return
	 */
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * 是否必填 如果需要填写 则加一个 该属性 样式红标显示 填为"true"即可
	 * 
	 * @return
	 */
	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public int doStartTag() throws JspException {

		// This tests only for a null size and runs before colspan gets its default, so the fixed
		// width applies only when the page gives a colspan.
		if (getSize() == null && this.colspan != null) { // 如果没有设置宽度则 设置默认宽度
			this.setStyle("width:" + TagConst.TEXT_STYLE_WIDTH); // 文本框的宽度
		}

		// 写内容 Start
		StringBuffer sb = new StringBuffer();
		// No label and no colspan gives one field cell spanning two columns.
		if (getLabel() == null && this.colspan == null) {
			this.colspan = "2";
		}
		if (getLabel() != null) {
			// 如果需要一排两列A 则Label 建立一个<td> 编辑框一个<td>

			this.labelSpanId = labelSpanId == null ? this.property + "SpanId"
					: labelSpanId;
			sb
					.append("<td nowrap align='right'><span style='font-size:12px;vertical-align:text-top;"
							+ (ObjectUtil.equals(hidden, "true") ? "visibility:hidden;"
									: "") + "' id='"+labelSpanId+"' >");
			// Cleared so that a later run of this instance derives the span id from property
			// again.
			labelSpanId=null;
			sb.append(TagUtil.getLabelString(getLabel(), getRequired()));
			sb.append("</span>&nbsp;</td>");

			// Colspan "4" gives a field cell of 3 and no colspan gives 1; a non-numeric value
			// throws NumberFormatException.
			sb
					.append("<td nowrap colspan=\""
							+ (getColspan() == null ? "1" : Integer
									.parseInt(getColspan()) - 1) // 如果没有设置<td>
																	// 默认只占一位
							+ "\">");
		} else { // 只生成占位的<td>
			sb.append("<td nowrap colspan=\"" + getColspan()
					+ "\">");
		}
		// With hidden="true", only visibility is hidden, so the cells still take up their space.
		sb.append("\r\n<div class=\"x-form-item\" style=\""
				+ (ObjectUtil.equals(hidden, "true") ? "visibility:hidden;"
						: "") + "\">");
		sb.append("<div class=\"x-form-element\">");

		ResponseUtils.write(pageContext, sb.toString());
		// 写内容 END
		try {
			//借助 style 属性值在标签中追加 id 属性
			setStyle( (getStyle()==null?"":getStyle()) + "\" id=\""+property+TagUtil.getNewPropertysStr(label, required));//加隐藏域 验证提示用
			super.doStartTag();
			 
		} catch (Exception e) {
			this.value = "";
			super.doStartTag();
		}
		return (EVAL_BODY_INCLUDE);
	}

	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("</div></div>\r\n");

		// 编辑 标签 事件的 js
		sb.append("<script type=\"text/javascript\">");
		sb.append("Ext.onReady(function(){Ext.QuickTips.init();");
		sb.append("var " + property + " = new Ext.form.");
			sb.append("HtmlEditor");
		sb.append("({ ");
		sb.append("fieldLabel:'htmleditor',");
		sb.append("fontFamilies:['Tahoma','宋体','黑体','楷体','隶书'],");
		sb.append("id:'"+property+"',");
		
		
		
		
		// Width and height are emitted only when set, and as raw values.
		sb.append(width==null?"":"width:"+width+",");
		sb.append(height==null?"":"height:"+height+",");
		if (this.getRequired() != null && "true".equals(this.getRequired())) {
			sb.append("allowBlank:false ,");
		}
		if (this.getDisabled()) {
			sb.append("disabled:true,");
		}
		// 最后一项不带逗号
		sb.append(" applyTo:'" + property + "'");
		sb.append("});");
		sb.append("}); </script>");
		sb.append("</td>");

		ResponseUtils.write(pageContext, sb.toString());
		// Resets the inherited Struts attributes, including the style that now carries the id
		// text.
		super.release();
		// 写内容 END
		return (EVAL_PAGE);
	}

	
	/**
	 * 宽度
	 */
	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * 高度
	 */
	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * labelTdId
	 * 
	 * @return
	 */
	public String getLabelSpanId() {
		return labelSpanId;
	}

	public void setLabelSpanId(String labelSpanId) {
		this.labelSpanId = labelSpanId;
	}

	public String getHidden() {
		return hidden;
	}

	public void setHidden(String hidden) {
		this.hidden = hidden;
	}
	
	
}
