/*
 * Extends the Struts textarea tag so that it writes its own table cells and wrapper divs and then
 * turns the textarea into an Ext.form.TextArea. doStartTag writes an optional label cell, opens
 * the field cell and two divs, and lets the superclass render the textarea. Before that call it
 * adds an id attribute through the style value. doEndTag closes the divs and writes an onReady
 * script that builds the Ext component from property, adds an optional tooltip and closes the
 * cell. The property value ties everything together: cell ids, the element id, the JavaScript
 * variable and applyTo.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.taglib.commform.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextareaTag;
import org.apache.struts.util.ResponseUtils;

/**
 * 将&lt;html:textarea标签转换成Ext.form.TextArea标签, 支持属性: label：输入的名称 required：是否必详
 * colspan：在table中所占的列数（用于columns属性为纵向显示时） selectOnFocus : 获得焦点时选择  
 * tooltip : 输入的提示 validator ： 校验格式 invalidText：校验格式不符合的提示   
 * width:文本域的宽度 height:文本域的高度
 */
public class TextAreaTag extends TextareaTag {
	private String label;// 输入的名称
	/**
	 * Used as the label span id and, with "TdId" appended, as the label cell id. It defaults to
	 * property + "SpanId" and is set back to null after each use, so the default applies again on
	 * the next tag.
	 */
	private String labelSpanId;
	private String required;// 是否必详
	private String colspan;// 在table中所占的列数
	private String validator;// 校验格式
	private String invalidText;// 校验格式不符合的提示
	private String selectOnFocus;

	/**
	 * Only the string "true" hides the cells with display:none and the label span and form item
	 * with visibility:hidden.
	 */
	private String hidden;

	private String tooltip;
	
	private String width; 
	
	private String height; 

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public String getSelectOnFocus() {
		return selectOnFocus;
	}

	public void setSelectOnFocus(String selectOnFocus) {
		this.selectOnFocus = selectOnFocus;
	}

	public String getValidator() {
		return validator;
	}

	public void setValidator(String validator) {
		this.validator = validator;
	}

	public String getInvalidText() {
		return invalidText;
	}

	public void setInvalidText(String invalidText) {
		this.invalidText = invalidText;
	}

	public String getColspan() {
		return colspan;
	}

	public void setColspan(String colspan) {
		this.colspan = colspan;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public int doStartTag() throws JspException {
		// With no size but a colspan set, the textarea gets the fixed width
		// TagConst.TEXT_STYLE_WIDTH through its style.
		if (getSize() == null && colspan != null)
			setStyle("width:" + TagConst.TEXT_STYLE_WIDTH);

		StringBuffer buffer = new StringBuffer();

		// With neither a label nor a colspan, the field cell spans two columns, the room a label
		// cell plus a field cell would take.
		if (getLabel() == null && colspan == null)
			colspan = "2";

		if (getLabel() != null) {

			labelSpanId = labelSpanId == null ? (property + "SpanId")
					: labelSpanId;// 如果连续用了两个默认的span，则需要手动添加标识

			buffer
					.append("<td nowrap align='right' id='"
							+ labelSpanId
							+ "TdId' style=\""
							+ (ObjectUtil.equals(hidden, "true") ? "display:none;"
									: "")
							+ "\"><span style='font-size:12px;vertical-align:text-top;"
							+ (ObjectUtil.equals(hidden, "true") ? "visibility:hidden;"
									: "") + "' id='" + labelSpanId + "' >");
			labelSpanId = null;
			buffer.append(TagUtil.getLabelString(getLabel(), getRequired()));
			buffer.append("</span>&nbsp;</td>");

			// The label cell takes one column, so the field cell spans colspan minus one; e.g.
			// colspan 4 gives colspan="3", and no colspan gives 1. A non-numeric colspan makes
			// Integer.parseInt throw NumberFormatException.
			buffer
					.append("<td nowrap colspan=\""
							+ (getColspan() == null ? "1" : (Integer
									.parseInt(getColspan()) - 1))
							+ "\" id='"
							+ property
							+ "TdId' style=\""
							+ (ObjectUtil.equals(hidden, "true") ? "display:none;"
									: "") + "\">");

		} else {
			// colspan is non-null here, set either by the attribute or by the default of 2 above.
			buffer
					.append("<td nowrap colspan=\""
							+ getColspan()
							+ "\" id='"
							+ property
							+ "TdId' style=\""
							+ (ObjectUtil.equals(hidden, "true") ? "display:none;"
									: "") + "\">");
		}
		buffer
				.append("\r\n<div class=\"x-form-item\" style=\""
						+ (ObjectUtil.equals(hidden, "true") ? "visibility:hidden;"
								: "") + "\">");
		buffer.append("<div class=\"x-form-element\">");

		ResponseUtils.write(pageContext, buffer.toString());
		try {

			// The appended text closes the style value's double quote and adds id="property", plus
			// whatever TagUtil.getNewPropertysStr returns, to the element the superclass writes.
			// The Ext script in doEndTag finds the textarea through that id.
			setStyle((getStyle() == null ? "" : getStyle()) + "\" id=\""
					+ property + TagUtil.getNewPropertysStr(label, required));

			super.doStartTag();

		} catch (Exception e) {
			// If rendering throws, value is cleared and the superclass renders again, giving an
			// empty textarea. An exception from the second call propagates.
			value = "";
			super.doStartTag();
		}

		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		StringBuffer buffer = new StringBuffer();
		// Closes the x-form-element and x-form-item divs. The td opened in doStartTag is closed
		// only after the script.
		buffer.append("</div></div>\r\n");
		buffer.append("<script type=\"text/javascript\">");
		buffer.append("Ext.onReady(function(){");

		// property serves as the JavaScript variable name, the component id and the applyTo
		// target, so it must be a valid identifier and match the element id set through the style.
		buffer.append("var " + property + " = new Ext.form.");
		buffer.append("TextArea");
		buffer.append("({ ");

		// Each optional setting ends with a comma because applyTo, always written last, closes the
		// list without one.
		if (getRequired() != null && "true".equals(getRequired())) {
			buffer.append("allowBlank:false ,");
		}
		if (getDisabled()) {
			buffer.append("disabled:true,");
		}

		buffer.append("id:'" + property + "',");
		buffer.append(validator == null ? "" : "vtype:'" + validator + "',");
		buffer.append(invalidText == null ? "" : "invalidText:'" + invalidText
				+ "',");
		// width and height are written unquoted, e.g. 300 gives width:300.
		buffer.append(width==null?"":"width:"+width+",");

		buffer.append(height==null?"":"height:"+height+",");
		
		// A null or empty selectOnFocus is skipped; otherwise it is written raw, e.g. true gives
		// selectOnFocus:true.
		buffer
				.append((selectOnFocus == null || selectOnFocus.equals("")) ? ""
						: ("selectOnFocus:" + selectOnFocus + ","));

		buffer.append(" applyTo:'" + property + "'");

		buffer.append("});");
		// The tooltip is placed inside double quotes as the html setting and targets the element
		// whose id is property.
		if(!ObjectUtil.equals(tooltip, "")){
			buffer.append("var tooltip_"+property+" = new Ext.ToolTip({");
			buffer.append("target:'"+property+"',");
			buffer.append("renderTo:Ext.getBody(),");
			buffer.append("mouseOffset:[5,5],");
			buffer.append("html:\""+tooltip+"\"");
			buffer.append("});");
			
		}
		buffer.append("}); </script>");

		buffer.append("</td>");

		ResponseUtils.write(pageContext, buffer.toString());
		// Resets the Struts attributes, style among them, so the id text appended to style in
		// doStartTag is not added twice if the instance is reused.
		super.release();
		return EVAL_PAGE;
	}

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

}
