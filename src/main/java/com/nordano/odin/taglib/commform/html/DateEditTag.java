/*
 * Renders a date input as a Struts text field wrapped in table cells and Ext form divs, then
 * attaches an Ext DateField to it. doStartTag fills in defaults for format, onchange and style,
 * writes the label cell and the opening field cell and divs, and lets the inherited tag emit the
 * input. doEndTag closes those divs and the cell and writes the script that builds the widget. The
 * two calls share state: the onchange set in doStartTag is called from the script, and the input
 * id written in doStartTag is the element that the script's applyTo and Ext.getCmp calls look up.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.taglib.commform.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.util.ResponseUtils;

public class DateEditTag extends TextTag {
	/**
	 * Id of the label span. When unset, doStartTag uses property plus "SpanId", and it is cleared
	 * again once the label has been written.
	 */
	private String labelSpanId;
	private String label;
	private String required;
	private String colspan;
	private String mask;
	private String width;
	private String format;
	private String invalidText;
	private String validator;
	private String selectOnFocus;
	private String hidden;
	private String tooltip;
	/**
	 * Only the exact string "true" counts; it switches an empty format to a date-and-time pattern.
	 */
	private String isDateTime;
	private String hideTrigger;

	public DateEditTag() {
	}
	
	

	/**
	 * 是否隐藏出发器，即日历显示按钮
	 * @return
	 */
	public String getHideTrigger() {
		return hideTrigger;
	}



	public void setHideTrigger(String hideTrigger) {
		this.hideTrigger = hideTrigger;
	}



	/**
	 * 是否包含时间
	 * @return
	 */
	public String getIsDateTime() {
		return isDateTime;
	}

	public void setIsDateTime(String isDateTime) {
		this.isDateTime = isDateTime;
	}

	/**
	 * 是否隐藏
	 * 
	 * @return
	 */
	public String getHidden() {
		return hidden;
	}

	public void setHidden(String hidden) {
		this.hidden = hidden;
	}

	/**
	 * 获取焦点是否全选
	 * 
	 * @return
	 */
	public String getSelectOnFocus() {
		return selectOnFocus;
	}

	public void setSelectOnFocus(String selectOnFocus) {
		this.selectOnFocus = selectOnFocus;
	}

	/**
	 * 验证提示样式
	 * 
	 * @return
	 */
	public String getValidator() {
		return validator;
	}

	public void setValidator(String validator) {
		this.validator = validator;
	}

	/**
	 * 验证失败提示语句
	 * 
	 * @return
	 */
	public String getInvalidText() {
		return invalidText;
	}

	public void setInvalidText(String invalidText) {
		this.invalidText = invalidText;
	}

	/**
	 * 日期显示格式
	 * 
	 * @return
	 */
	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * 宽度
	 * 
	 * @return
	 */
	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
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
	 * 输入掩码
	 * 
	 * @return
	 */
	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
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
		if ("true".equals(isDateTime) && ObjectUtil.equals(format, "")) {
			format = "Y-m-d H:i:s";
		}
		// The default handler is also called from the calendar's select listener in doEndTag, so
		// it must be set here, before that method reads it.
		if(getOnchange()==null||getOnchange().equals("")){
			this.setOnchange("doOnChangeDateOther(this)");
		}
		// This runs before colspan gets its default below, so only a colspan given by the page
		// triggers the fixed width.
		if ((getSize() == null || getSize().equals(""))
				&& this.colspan != null) { // 如果没有设置宽度则 设置默认宽度
			this.setStyle("width:" + TagConst.TEXT_STYLE_WIDTH); // 文本框的宽度
		}


		StringBuffer sb = new StringBuffer();
		// With neither label nor colspan, the single field cell spans two columns, the same space
		// as a label cell plus a one-column field cell.
		if (getLabel() == null && this.colspan == null) {
			this.colspan = "2";
		}
		if (getLabel() != null) {
			// 如果需要一排两列A 则Label 建立一个<td> 编辑框一个<td>

			this.labelSpanId = labelSpanId == null ? this.property + "SpanId"
					: labelSpanId;
			sb
					.append("<td nowrap align='right' id='"
							+ this.labelSpanId
							+ "TdId' style=\""+(ObjectUtil.equals(hidden, "true")? "display:none;" : "")+"\"><span style='font-size:12px;vertical-align:text-top;"
							+ (ObjectUtil.equals(hidden, "true") ? "visibility:hidden;"
									: "") + "' id='"+labelSpanId+"' >");
			// Reset after use so that a later run of this instance derives the id from property
			// again, unless the page sets it.
			labelSpanId = null;
			sb.append(TagUtil.getLabelString(getLabel(), getRequired()));
			sb.append("</span>&nbsp;</td>");

			// The field cell takes colspan minus one for the label cell, so colspan "3" gives 2
			// and no colspan gives 1; a non-numeric value makes Integer.parseInt throw
			// NumberFormatException.
			sb
					.append("<td nowrap colspan=\""
							+ (getColspan() == null ? "1" : Integer
									.parseInt(getColspan()) - 1) // 如果没有设置<td>
																	// 默认只占一位
							+ "\" id='"+property+"TdId' style=\""+(ObjectUtil.equals(hidden, "true")? "display:none;" : "")+"\">");
		} else { // 只生成占位的<td>
			sb.append("<td nowrap colspan=\"" + getColspan()
					+ "\" id='"+property+"TdId' style=\""+(ObjectUtil.equals(hidden, "true")? "display:none;" : "")+"\">");
		}
		// With hidden="true", the cells above also get display:none, and this div and the label
		// span get visibility:hidden.
		sb.append("\r\n<div class=\"x-form-item\" style=\""
				+ (ObjectUtil.equals(hidden, "true") ? "visibility:hidden;"
						: "") + "\">");
		sb.append("<div class=\"x-form-element\">");

		ResponseUtils.write(pageContext, sb.toString());
		try{
			// The text goes inside the inherited maxlength attribute's quotes. Its leading quote
			// ends that attribute, so id="property..." becomes a separate attribute of the input;
			// an absent maxlength becomes an empty one.
			setMaxlength((maxlength==null?"":maxlength)+"\" id=\""+property+TagUtil.getNewPropertysStr(label, required));//加隐藏域 验证提示用
			super.doStartTag();
		}catch (Exception e) {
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
		sb.append("Ext.onReady(function(){");
		sb.append("var " + property + " = new Ext.form.");
			sb.append("DateField");
		sb.append("({ ");

		if (this.getRequired() != null && "true".equals(this.getRequired())) {
			sb.append("allowBlank:false ,");
		}

		if (this.getDisabled()) {
			sb.append("disabled:true,");
		}

		// The Ext width is set only when no size was given, and it falls back to
		// TagConst.TEXT_WIDTH.
		if(getSize()==null){
			sb.append("width:"+ (width==null?TagConst.TEXT_WIDTH:width)+",");
		}
		sb.append("id:'"+property+"',");
		
		// With no explicit hideTrigger, the calendar button is hidden exactly when the field is
		// disabled.
		String hideTriggerValue = hideTrigger;
		if(hideTriggerValue==null){
			if(getDisabled()){
				hideTriggerValue="true";
			}else{
				hideTriggerValue="false";
			}
		}
		sb.append("hideTrigger:"+hideTriggerValue+",");
		sb.append("format:'"+(format==null?TagConst.DATE_DEFAULT_FORMAT:format)+"',");
		sb.append("menuListeners : {");
		sb.append("select: function(m, d){");
		// A read-only field gets an empty select listener, so picking a date changes nothing.
		if(!getReadonly()){
			// Choosing the date the field already holds only blurs the field, so onchange does not
			// fire for an unchanged value.
			sb.append("if(typeof(this.getValue())=='object'&&typeof(d)=='object'&&this.getValue().toJSON()==d.toJSON()){this.triggerBlur();return;};");
			sb.append("this.setValue(d);");
			sb.append(this.getOnchange()+";");
		}
		sb.append("},");
		sb.append("show : function(){");
		// Escape closes the menu and returns focus to the field.
		sb.append("this.menu.keyNav.esc=function(){this.hide();Ext.getCmp('"+property+"').focus();};");
		sb.append("this.onFocus();this.menu.tryActivate(0, 0);");
		sb.append("},");
		sb.append("hide : function(){");
		sb.append("var ml = this.menuListeners;");
		sb.append("this.menu.un(\"select\", ml.select,  this);");
		sb.append("this.menu.un(\"show\", ml.show,  this);");
		sb.append("this.menu.un(\"hide\", ml.hide,  this);");
		sb.append("}");
		sb.append("},");
		if (this.getReadonly()) {
			sb.append("readOnly:true,");
		}
		if (this.getDisabled()) {
			sb.append("disabled:true,");
		}
		sb.append(validator == null ? "" : "vtype:'" + validator + "',");
		sb.append(invalidText == null ? "" : "invalidText:'" + invalidText
				+ "',");
		sb.append(this.selectOnFocus == null
				|| this.selectOnFocus.equals("") ? "" : "selectOnFocus:"
				+ this.selectOnFocus + ",");
		//最后一项不带逗号
		sb.append(" applyTo:'" + property + "'");
		sb.append("});");
		if(!ObjectUtil.equals(tooltip, "")){
			sb.append("var tooltip_"+property+" = new Ext.ToolTip({");
			sb.append("target:'"+property+"',");
			sb.append("renderTo:Ext.getBody(),");
			sb.append("mouseOffset:[5,5],");
			sb.append("html:\""+tooltip+"\"");
			sb.append("});");
		}
		
		// Enter ends editing by triggering blur.
		sb.append("Ext.getCmp('"+property+"').addListener('specialkey',function(the,e){if(e.getKey()==e.ENTER){this.triggerBlur();}});");
		sb.append("Ext.getCmp('"+property+"').addListener('focus',odin.dateFocus);");
		sb.append("Ext.getCmp('"+property+"').addListener('blur',function(){odin.dateBlur(this);});");
		sb.append("Ext.getCmp('"+property+"').addListener('onchange',function(){this.triggerBlur();});");
		sb.append("});");
		sb.append(" </script>");
        
		sb.append("</td>");
		ResponseUtils.write(pageContext, sb.toString());
		// Resets the inherited Struts attributes after output; the fields declared in this class
		// keep their values.
		super.release();
		return (EVAL_PAGE);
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

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	
	
}
