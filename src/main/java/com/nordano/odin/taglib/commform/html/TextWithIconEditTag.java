/*
 * Renders a labelled text field with a clickable trigger icon as table cells, for use inside an
 * existing table row. doStartTag writes the label cell, opens the input cell and its wrapper divs,
 * then lets the parent TextTag write the input element. doEndTag closes those divs and emits a
 * script that turns the input into an Ext TriggerField and, when a tooltip is set, attaches an Ext
 * ToolTip. The two methods must run in that order, because the end tag closes markup the start tag
 * left open.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.taglib.commform.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.util.ResponseUtils;

public class TextWithIconEditTag extends TextTag {

	/**
	 * Id of the label span; when unset it is derived from the property and then cleared after each
	 * use, so the next use derives it again.
	 */
	private String labelSpanId;

	private String tooltip;

	private String label;

	private String mask;

	private String required;

	/**
	 * Total columns the field occupies, label cell included, kept as a string and parsed only when
	 * a label is present.
	 */
	private String colspan;

	private String width;

	private String iconClick;

	private String iconId;

	private String validator;

	private String invalidText;

	/**
	 * Passed straight into the Ext config as a JavaScript literal, so it must be a value such as
	 * true or false, not quoted text.
	 */
	private String selectOnFocus;
	
	/**
	 * Only the exact value "true" hides the label and field, using visibility so that the table
	 * layout keeps its space.
	 */
	private String hidden;
	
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

	/**
	 *            the value of this attribute determine whether the value
	 *            contained with in the textbox will be select (hilighted) when
	 *            the component receives focus.
	 */
	public String getSelectOnFocus() {
		return selectOnFocus;
	}

	public void setSelectOnFocus(String selectOnFocus) {
		this.selectOnFocus = selectOnFocus;
	}

	public String getIconId() {
		return iconId;
	}

	public void setIconId(String iconId) {
		this.iconId = iconId;
	}

	/**
	 * this is javascript function's name which will be executed when icon is
	 * clicked
	 */
	public String getIconClick() {
		return iconClick;
	}

	public void setIconClick(String iconClick) {
		this.iconClick = iconClick;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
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

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public int doStartTag() throws JspException {
		// With no size and a colspan given, a fixed width style stands in for the size, so the
		// field fills its cell.
		if ((getSize() == null || getSize().equals(""))  && this.colspan != null) {
			super.setStyle("width:"+TagConst.TEXT_STYLE_WIDTH);
		}
		StringBuffer sb = new StringBuffer();
		// A field with neither label nor colspan spans two columns, matching the label-plus-input
		// layout of labelled fields.
		if(label == null && colspan == null){
			colspan = "2";
		}
		if(getLabel() != null){
				if(this.labelSpanId==null){
					// For example, property "name" gives the span id "nameSpanId".
					labelSpanId = property+"SpanId";
				 }
			 sb.append("<td nowrap align='right'><span style='font-size:12px;vertical-align:text-top;"+((ObjectUtil.equals(this.hidden, "true"))?"visibility:hidden;":"")+"' id='"+this.labelSpanId+"' >"); 
			 this.labelSpanId = null;
			sb.append(TagUtil.getLabelString(getLabel(), getRequired()));
			sb.append("</span>&nbsp;</td>");
			// The label cell takes one column, so the input cell gets the rest: colspan "3" yields
			// colspan 2 here, and no colspan yields 1.
			sb.append("<td nowrap colspan=\"" + ((getColspan() == null ? "1" : Integer.valueOf(Integer.parseInt(getColspan())-1))) + "\">");
		}else{
			// Unlabelled: the input cell takes the whole colspan, for example "2" when both label
			// and colspan were unset.
			sb.append("<td nowrap colspan=\"" + this.getColspan() + "\">");
		}
		sb.append("\r\n<div class=\"x-form-item\" style=\""+((ObjectUtil.equals(this.hidden, "true"))?"visibility:hidden;":"")+"\">");
		sb.append("<div class=\"x-form-element\">");
		sb.append("<div class=\"x-form-field-wrap\"");
		ResponseUtils.write(pageContext, sb.toString());
		try{
			//处理必填或 掩码 
			setMaxlength((getMaxlength() == null ? "" : getMaxlength()) + TagUtil.getNewPropertysStr(this.label, this.required));
			super.doStartTag();
		} catch (Exception ex) {
			// If rendering fails, the value is blanked and the input is written again, so the
			// markup opened above still gets its input.
			super.value = "";
			super.doStartTag();
		}
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();
		String path = request.getContextPath(); 
		StringBuffer sb = new StringBuffer();
		// Closes the three divs opened in doStartTag.
		sb.append("</div></div></div>\r\n");
		// generate the trigger field editor
		sb.append("<script type=\"text/javascript\">");
		sb.append("Ext.onReady(function(){");
		// The field is bound to a page-level JavaScript variable named after the property, so the
		// property must be a valid identifier.
		sb.append("var " + this.getProperty() + " = new Ext.form.");
		sb.append("TriggerField");
		sb.append("({ ");

		if (getRequired() != null && "true".equals(getRequired())) {
			sb.append("allowBlank:false ,");
		}
		if (this.getDisabled()) {
			sb.append("disabled:true,");
		} 
		
		
		if(getMask() != null){
			sb.append("vtype:'" + this.getMask() + "',");
		} 
		// The width goes into the script only when no size attribute was given; for example, no
		// width attribute gives TagConst.TEXT_WIDTH.
		if (this.getSize() == null) {
			sb.append("width:" + (this.width == null ? TagConst.TEXT_WIDTH : this.width) + ",");
		}

		// The icon id is embedded in the trigger class string, and is empty when unset.
		sb.append("triggerClass:'x-form-search-trigger\" id=\\'" + (this.iconId == null ? "" : this.iconId) + "\\'',");
		if (this.iconClick != null)
			sb.append("onTriggerClick:" + this.iconClick + ",");
		if (this.getReadonly()) {
			sb.append("readOnly:true,");
		}
		if (this.getDisabled()) {
			sb.append("disabled:true,");
		}

		sb.append("id:'" + this.getProperty() + "',");
		sb.append(this.validator == null ? "" : "validator:" + this.validator + ",");
		sb.append(this.invalidText == null ? "" : "invalidText:'" + this.invalidText + "',");
		sb.append((this.selectOnFocus == null || this.selectOnFocus.equals("")) ? "" : "selectOnFocus:" + this.selectOnFocus + ",");
		// applyTo comes last with no trailing comma, which keeps the object literal valid whatever
		// optional entries come before it.
		sb.append(" applyTo:'" + this.getProperty() + "'");
		sb.append("});");
		
		if(!ObjectUtil.equals(this.tooltip, "")){
			sb.append("var " + "tooltip_" + this.getProperty() + " = new Ext.ToolTip({");
			sb.append("target:'" + this.getProperty() + "',");
			sb.append("renderTo:Ext.getBody(),");
			sb.append("mouseOffset:[5,5],");
			sb.append("html:\"" + this.tooltip + "\"");
			sb.append("});");
		}
		
		sb.append("}); </script>"); 
		 
		sb.append("</td>");  
		ResponseUtils.write(this.pageContext, sb.toString());
		// Calls release on the parent before returning, at the end of each use.
		super.release();
		return EVAL_PAGE;
	}

	/**
	 * Construct a new instance of this tag.
	 */
	public TextWithIconEditTag() {
		super();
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

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
	
}
