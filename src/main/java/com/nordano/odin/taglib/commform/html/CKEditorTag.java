/*
 * Renders a textarea as a labelled form cell and turns it into an Ext.form.CKEditor. doStartTag
 * writes an optional label cell, opens the field cell and its wrapper divs, and lets the Struts
 * textarea tag write the input with an injected id. The body is then included as is. doEndTag
 * closes the wrappers and writes an onReady script that applies the editor, and a tooltip, to that
 * id. It then closes the cell and resets the inherited Struts attributes.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.taglib.commform.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextareaTag;
import org.apache.struts.util.ResponseUtils;

public class CKEditorTag extends TextareaTag {
	
	private String label;
	
	private String labelSpanId;
	
	private String required;

	private String colspan;

	private String validator;
	
	private String invalidText;
	
	private String selectOnFocus;
	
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
		// A textarea with no size but with a colspan gets a fixed style width taken from TagConst.
		if(super.getSize()==null&&colspan!=null)
		{
			super.setStyle("width:"+TagConst.TEXT_STYLE_WIDTH);
		}
		StringBuffer results = new StringBuffer();
		// With no label, colspan defaults to 2, so the single field cell takes the two columns
		// that a label cell plus a field cell would use.
		if(getLabel()==null&&colspan==null)
		{
			colspan="2";
		}
		if(getLabel()!=null){
			// The label span id defaults to property+'SpanId', and its cell id adds 'TdId'. It is
			// reset to null right after use, so the next render derives it again unless it is set
			// again.
			labelSpanId=(labelSpanId==null)?(property+"SpanId"):labelSpanId;
			results.append("<td nowrap align='right' id='"+labelSpanId+"TdId' style=\""+(ObjectUtil.equals(hidden, "true")?"display:none;":"")+"\"><span style='font-size:12px;vertical-align:text-top;"+(ObjectUtil.equals(hidden, "true")?"visibility:hidden;":"")+"' id='"+labelSpanId+"' >");
			labelSpanId=null;
			results.append(TagUtil.getLabelString(getLabel(), getRequired()));
			results
					.append("</span>&nbsp;</td>");
			// The label takes one column, so the field cell spans colspan-1; for example, colspan
			// '4' gives 3. With no colspan it spans 1. A non-numeric colspan throws
			// NumberFormatException.
			results.append("<td nowrap colspan=\""
					+ 
					(
							getColspan() == null ?   "1": Integer.valueOf(Integer.parseInt(getColspan()) -1)
					) 
					+ "\" id='"+ this.property+"TdId"
					+"' style=\""+(ObjectUtil.equals(hidden, "true")?"display:none;":"")+"\">");
		}else{
			results.append("<td nowrap colspan=\""
					+ this.getColspan()+ "\" id='"
					+ this.property+"TdId"
					+"' style=\""+(ObjectUtil.equals(hidden, "true")?"display:none;":"")+"\">");
		}
		results.append("\r\n<div class=\"x-form-item\" style=\""+(ObjectUtil.equals(hidden, "true")?"visibility:hidden;":"")+"\">");
		results.append("<div class=\"x-form-element\">");
		ResponseUtils.write(pageContext, results.toString());
		try{
			// The style value is closed early with a quote, so the rest is written as extra
			// attributes. These are an id equal to property, which applyTo and the tooltip target
			// rely on, plus whatever getNewPropertysStr builds from label and required.
			this.setStyle((getStyle()==null?"":getStyle())+"\" id=\""+this.property+TagUtil.getNewPropertysStr(label, required));
			super.doStartTag();
		}catch (Exception e) {
			this.value="";
			super.doStartTag();
		}
		return EVAL_BODY_INCLUDE;
	}


	public int doEndTag() throws JspException {
		StringBuffer results = new StringBuffer("");
	
		results.append("</div></div>\r\n");
		results.append("<script type=\"text/javascript\">");
		results.append("Ext.onReady(function(){");
		results.append("var "+ this.property +" = new Ext.form.");
		results.append("CKEditor");
		results.append("({ ");
		// allowBlank:false is only emitted when required is exactly 'true'.
		if(this.required!=null&&"true".equals(this.required)){
			results.append("allowBlank:false ,");
		}
		if(this.getDisabled())
		{
			results.append("disabled:true,");
		}
		results.append("id:'"+ this.property +"',");
		results.append(validator==null?"":"vtype:'"+validator+"',");
		
		results.append(invalidText==null?"":"invalidText:'"+invalidText+"',");
		
		results.append(width==null?"":"width:"+width+",");
		results.append(height==null?"":"height:"+height+",");
		// selectOnFocus is written unquoted, so it is read as a JavaScript boolean. A null or
		// empty value omits it.
		results.append((selectOnFocus==null||selectOnFocus.equals(""))?"":"selectOnFocus:"+selectOnFocus+",");
		
		// applyTo comes last and has no trailing comma, which is why every optional option before
		// it ends with a comma.
		results.append(" applyTo:'"+property+"'");
		results.append("});");
		
		if(!ObjectUtil.equals(tooltip, "")){
			results.append("var tooltip_"+ this.property +" = new Ext.ToolTip({");
			results.append("target:'"+ this.property +"',");
			results.append("renderTo:Ext.getBody(),");
			results.append("mouseOffset:[5,5],");
			// The tooltip text sits inside double quotes as HTML, so a double quote inside it
			// would end the string.
			results.append("html:\""+tooltip+"\""); 
			results.append("});");
		}
		results.append("}); </script>");
		
		results.append("</td>");
		
		ResponseUtils.write(pageContext, results.toString());
		// super.release() resets the inherited Struts attributes such as style, value and
		// disabled. This class's own fields, such as label and colspan, keep their values.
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
