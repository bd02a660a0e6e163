package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.taglib.ss.util.SsTagUtil;
import com.nordano.odin.taglib.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.util.ResponseUtils;

/**
 * 社保统一风格的文本输入框：标签文字在左，输入框在右，放在hListDiv中自动换行；
 * p为权限标识（R必输、E可编辑、D不可编辑、H隐藏），onchange为true时走radow.cm.doCheck。
 */
public class TextEditTag extends TextTag {

	private String label;

	private String labelSpanId;

	private String required;

	private String colspan;

	private String width;

	private String mask;

	private String validator;

	private String invalidText;

	private String selectOnFocus;

	private String p;

	public int doStartTag() throws JspException {
		// 计算当前p
		String p = SsTagUtil.getRedhWithProc(getP(), pageContext);
		setP(p);
		if ("R".equals(p)) {
			setRequired("true");
		} else {
			setRequired("false");
		}
		if ("true".equals(getOnchange())) {
			setOnchange("radow.cm.doCheck('" + getProperty() + "')");
		}
		StringBuffer buffer = new StringBuffer();
		SsTagUtil.doAutoStartTr(this, buffer, getColspan());
		setStyleId(property);
		if (getSize() == null && colspan != null) {
			setStyle("width:" + TagConst.TEXT_STYLE_WIDTH);
		}
		if (getLabel() == null && colspan == null) {
			colspan = "2";
		}
		String hideStyle = "H".equals(p) ? "style='display:none;'" : "";
		if (getLabel() != null) {
			String spanId = labelSpanId == null ? property + "SpanId" : labelSpanId;
			buffer.append("<td nowrap align='right' " + hideStyle + "><span style='font-size:12px' id='" + spanId + "' >");
			buffer.append(TagUtil.getLabelString(getLabel(), getRequired()));
			buffer.append("</span>&nbsp;</td>");
			buffer.append("<td nowrap " + hideStyle + " colspan=\""
					+ (getColspan() == null ? "1" : String.valueOf(Integer.parseInt(getColspan()) - 1)) + "\">");
		} else {
			buffer.append("<td nowrap " + hideStyle + " colspan=\"" + getColspan() + "\">");
		}
		buffer.append("\r\n<div class=\"x-form-item\">");
		buffer.append("<div class=\"x-form-element\">");
		ResponseUtils.write(pageContext, buffer.toString());
		try {
			setMaxlength((maxlength == null ? "" : maxlength) + TagUtil.getNewPropertysStr(label, required));
			super.doStartTag();
		} catch (Exception e) {
			value = "";
			super.doStartTag();
		}
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		StringBuffer buffer = new StringBuffer();
		buffer.append("</div></div>\r\n");
		buffer.append("<script type=\"text/javascript\">");
		buffer.append("Ext.onReady(function(){");
		buffer.append("var " + property + " = new Ext.form.TextField({ ");
		if ("true".equals(getRequired())) {
			buffer.append("allowBlank:false ,");
		}
		buffer.append(mask == null ? "" : "vtype:'" + mask + "',");
		if (getSize() == null) {
			buffer.append("width:" + (width == null ? TagConst.TEXT_WIDTH + "" : width) + ",");
		}
		buffer.append("id:'" + property + "',");
		buffer.append(validator == null ? "" : "validator:" + validator + ",");
		buffer.append(invalidText == null ? "" : "invalidText:'" + invalidText + "',");
		buffer.append(selectOnFocus == null || selectOnFocus.equals("") ? "" : "selectOnFocus:" + selectOnFocus + ",");
		buffer.append(SsTagUtil.getRedhConfig(getP()));
		buffer.append(" applyTo:'" + property + "'");
		buffer.append("});");
		buffer.append("});");
		if (getLabel() != null && "H".equals(getP())) {
			String spanId = labelSpanId == null ? property + "SpanId" : labelSpanId;
			buffer.append("var " + spanId + " = document.getElementById('" + spanId + "');" + spanId
					+ ".style.display='none';");
		}
		buffer.append("</script>");
		buffer.append("</td>");
		SsTagUtil.doAutoEndTr(this, buffer);
		ResponseUtils.write(pageContext, buffer.toString());
		super.release();
		return EVAL_PAGE;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabelSpanId() {
		return labelSpanId;
	}

	public void setLabelSpanId(String labelSpanId) {
		this.labelSpanId = labelSpanId;
	}

	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public String getColspan() {
		return colspan;
	}

	public void setColspan(String colspan) {
		this.colspan = colspan;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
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

	public String getSelectOnFocus() {
		return selectOnFocus;
	}

	public void setSelectOnFocus(String selectOnFocus) {
		this.selectOnFocus = selectOnFocus;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}
}
