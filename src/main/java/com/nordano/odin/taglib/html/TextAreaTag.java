/*
 * Wraps the Struts textarea tag in a table cell layout and turns it into an Ext TextArea.
 * doStartTag writes an optional right-aligned label cell, opens the field cell and two Ext form
 * divs, and then lets Struts render the textarea with its id set to the property name. doEndTag
 * closes those divs, writes a script that binds an Ext.form.TextArea to that id, and closes the
 * cell. The label, colspan and required attributes decide the cell layout and the client-side
 * validation.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.taglib.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextareaTag;
import org.apache.struts.util.ResponseUtils;

public class TextAreaTag extends TextareaTag
{
    private String label;// 文本框前的label

	private String labelSpanId;

	private String required;// 文本框是否允许为空
    
	private String colspan;
	
	private String validator;//扩展验证,如果fun(){}中无需参数,则为validator:fun,如果需要本对象作为参数,则为validator:fun.createDelegate(XXX)
	
	private String invalidText;
	
	private String selectOnFocus;
	
	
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

	public String getColspan()
	{
		return colspan;
	}

	public void setColspan(String colspan)
	{
		this.colspan = colspan;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getRequired()
	{
		return required;
	}

	public void setRequired(String required)
	{
		this.required = required;
	}


    public int doStartTag() throws JspException {
    // The textarea id is the property name, and the applyTo written in doEndTag relies on that id
    // to find the element.
    setStyleId(property);
	// When a colspan is given but no size, the field gets the default text width style.
	if(getSize()==null&&colspan!=null){
		setStyle("width:"+ TagConst.TEXT_STYLE_WIDTH);//两列布局时,text默认宽度
	}
    StringBuffer text = new StringBuffer();
    
    // When there is neither a label nor a colspan, the field cell spans both columns of a label
    // and field pair.
    if((getLabel()==null) && (colspan == null)){
    	colspan = "2";
    }
    if(getLabel()!=null){
		String labelSpanId = this.labelSpanId==null?property+"SpanId":this.labelSpanId;
		text.append ("<td nowrap align='right'>" +
    						"<span style='font-size:12px' id='"+labelSpanId+"' >");
		text.append(TagUtil.getLabelString(getLabel(),getRequired()));
    	text.append(				"</span>" +
    							"&nbsp;" +
    							"</td>");
    	// The label cell takes one column and the field cell gets the rest, so colspan "3" gives a
    	// field cell of 2, and no colspan gives 1. A colspan that is not a number throws
    	// NumberFormatException here.
    	text.append ("<td nowrap colspan=\""+( getColspan() == null ? "1":Integer.valueOf(Integer.parseInt(getColspan()) - 1))+"\">");
    }else{
    	text.append ("<td nowrap colspan=\""+getColspan() + "\">");
    }
    text.append("\r\n<div class=\"x-form-item\">");
    text.append("<div class=\"x-form-element\">");
    
    ResponseUtils.write(pageContext, text.toString());
    try {
    	// Appends the text from TagUtil.getNewPropertysStr(label, required) to the maxlength value
    	// before Struts renders. When maxlength is unset, the empty string is used as its base.
    	setMaxlength((this.maxlength==null?"":this.maxlength)+TagUtil.getNewPropertysStr(label,required));
		super.doStartTag();
	} catch (Exception e) {//出错时清空值后重新输出标签
		value="";
		super.doStartTag();
	}
	return EVAL_BODY_INCLUDE;
    }
    
    public int doEndTag()throws JspException
    {
    	StringBuffer text = new StringBuffer();
    	text.append("</div></div>\r\n");
    	text.append("<script type=\"text/javascript\">");
    	text.append("Ext.onReady(function(){");
    	text.append("var "+property+" = new Ext.form.");
    			text.append("TextArea");
    			text.append("({ ");
		// Only the exact string "true" makes the field mandatory on the client.
		if(getRequired()!=null && "true".equals(getRequired())){//添加not null判断
			text.append("allowBlank:false ,");
		}
		text.append("id:'"+property+"',");
		text.append(validator==null?"":"validator:"+validator+",");
		text.append(invalidText==null?"":"invalidText:'"+invalidText+"',");
		text.append((selectOnFocus==null || selectOnFocus.equals(""))?"":"selectOnFocus:"+selectOnFocus+",");
	
		// applyTo comes last and has no trailing comma, so each optional setting above must end
		// with a comma.
		text.append(" applyTo:'"+property+"'");
    	text.append("});");
    	
    	text.append("}); </script>");
    	text.append("</td>");
    	ResponseUtils.write(pageContext, text.toString());
    	super.release();
    	return EVAL_PAGE;
		
    }

	public String getLabelSpanId() {
		return labelSpanId;
	}

	public void setLabelSpanId(String labelSpanId) {
		this.labelSpanId = labelSpanId;
	}
}
