/*
 * Renders a labelled numeric input as table cells. doStartTag writes an optional right-aligned
 * label cell, opens the input cell and its wrapper divs, and lets Struts' TextTag write the input
 * element. doEndTag closes the divs, then writes an Ext.onReady script that turns that input into
 * an Ext numeric field, optionally attaches a tooltip, and closes the cell. Both halves share
 * property, which becomes the input's id, the component id and the applyTo target, and the cell
 * ids derive from it. hidden="true" hides both cells and the wrapper.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.taglib.commform.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.util.ResponseUtils;

public class NumberEditTag extends TextTag{
	
	private String label;
	private String labelSpanId;
	
	private String required;
	
	private String mask;
	
	private String colspan;
	
	private String decimalPrecision;//精度
	
	private String width;
	
	private String validator;
	
	private String invalidText;
	
	private String selectOnFocus;
	
	private String align;
    
    private String isMoney;
    
    private String isPercent;
    
    private String isPercentOrNot;
    
    private String hidden;
    
    private String maxValue;
    
    private String minValue;
    
    private String tooltip;
    
    
    
    
    

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public String getIsMoney() {
		return isMoney;
	}

	public void setIsMoney(String isMoney) {
		this.isMoney = isMoney;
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
		// With no size given, a colspan sets a fixed style width, replacing any style already set.
		if((getSize()==null||getSize().equals(""))&&colspan!=null){
			this.setStyle("width:"+TagConst.TEXT_STYLE_WIDTH);
		}
		
		// Money fields default to right alignment; the alignment is appended after any existing
		// style, separated by a semicolon.
		if("true".equals(isMoney)&&this.align == null)
        	this.align = "right";
		
        if(this.align!=null){
        	String style =this.getStyle()==null?"":this.getStyle()+";";
        	this.setStyle(style+"text-align:"+this.align);
        }
        
        StringBuffer sb = new StringBuffer();
        String cellColspan = colspan;
        // With neither a label nor a colspan, the lone input cell spans two columns, the space a
        // label cell plus an input cell would take.
        if(this.getLabel()==null&&colspan==null){
        	cellColspan = "2";
        }
        if(this.getLabel()!=null){
        	// A labelSpanId given on the tag applies to this rendering only and is cleared right
        	// after. Later renderings fall back to property plus "SpanId".
        	labelSpanId = (labelSpanId==null)?property+"SpanId":labelSpanId;
        	sb.append("<td nowrap align='right' id='"+labelSpanId+"TdId' style=\"" +
        			(ObjectUtil.equals(hidden, "true")?"display:none;":"") +
        			"\"><span style='font-size:12px;vertical-align:text-top;"+
        					(ObjectUtil.equals(hidden, "true")?"visibility:hidden;":"") +"' id='"+labelSpanId+"' >");
        	labelSpanId = null;
        	
        	sb.append(TagUtil.getLabelString(this.getLabel(), this.getRequired()));
        	
            sb.append("</span>&nbsp;</td>");
            // The label takes one column, so the input cell spans colspan minus one, e.g.
            // colspan="4" gives 3; no colspan gives 1. A non-numeric colspan makes parseInt throw
            // NumberFormatException.
            sb.append("<td nowrap colspan=\"" + (this.getColspan()==null?"1":(Integer.parseInt(this.getColspan())-1)) + "\" id='"+property+"TdId' style=\""+(ObjectUtil.equals(hidden, "true")?"display:none;":"")+"\">");
        }
        else{
        	sb.append("<td nowrap colspan=\"" + cellColspan + "\" id='"+property+"TdId' style=\"" +
        			(ObjectUtil.equals(hidden, "true")?"display:none;":"") + "\">");
        }
        
        sb.append("\r\n<div class=\"x-form-item\" style=\"" + (ObjectUtil.equals(hidden, "true")?"visibility:hidden;":"") + "\">");
        
        sb.append("<div class=\"x-form-element\">");
        
        ResponseUtils.write(pageContext, sb.toString());
		// The leading quote ends the maxlength value early. For example, with no maxlength and
		// property "amt", the input gets maxlength="" id="amt followed by TagUtil's extra
		// attributes. The script in doEndTag needs that id for applyTo.
		try{
			// 借maxlength属性把id和附加属性写进input标签
			this.setMaxlength( (this.maxlength==null?"":this.maxlength) + "\" id=\"" + property + TagUtil.getNewPropertysStr(this.getLabel(),this.getRequired()));
	        super.doStartTag();
	        
	    }catch(Exception e){
	        // If TextTag fails, the value is blanked and the input is rendered once more; a second
	        // failure propagates.
	        this.value = "";        
	        super.doStartTag();
	        
	    }
		return EVAL_BODY_INCLUDE;
	}
	
	

	
	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("</div></div>\r\n");
		
		
		sb.append("<script type=\"text/javascript\">");
		
		
		sb.append("Ext.onReady(function(){");
		sb.append("var "+property+" = new Ext.form.");
		// Exactly one field class is chosen, checked in this order: money, percent,
		// percent-or-not, otherwise plain NumberField.
		if("true".equals(isMoney)){
			sb.append("MoneyField"); 
		}else if("true".equals(isPercent)){
			sb.append("PercentField");
		}else if("true".equals(isPercentOrNot)){
			sb.append("PercentOrNotField");
		}else
			sb.append("NumberField");
		sb.append("({ ");
		//必填时设置allowBlank:false
		if(getRequired()!=null&&"true".equals(getRequired())){
			sb.append("allowBlank:false ,");
		}
		//disabled属性
		if(getDisabled()){
			sb.append("disabled:true,");
		}
		
		//mask作为vtype
		if(getMask()!=null){
			sb.append("vtype:'"+getMask()+"',");
		}
		//MaxValue
		if(maxValue!=null&&!maxValue.trim().equals("")){
			sb.append("maxValue:"+maxValue+",");
		}
		//MinValue
		if(minValue!=null&&!minValue.trim().equals("")){
			sb.append("minValue:"+minValue+",");
		}
		
		//decimalPrecision属性
		if(decimalPrecision!=null&&!decimalPrecision.trim().equals("")){
			sb.append("decimalPrecision:"+decimalPrecision+",");
		}
		
		//width属性
		if((this.getSize()==null)){
			sb.append("width:"+(width==null?TagConst.TEXT_WIDTH:width)+",");
		}
		sb.append("id:'"+property+"',");
		
		sb.append(validator==null?"":"vtype:'"+validator+"',");
		
		sb.append(invalidText==null?"":"invalidText:'"+invalidText+"',");
		
		sb.append((selectOnFocus==null || selectOnFocus.equals(""))?"":"selectOnFocus:"+selectOnFocus+",");
		
		// Every optional entry above ends with a comma, so applyTo, written last, closes the
		// config object without a trailing comma.
		sb.append(" applyTo:'"+property+"'");
		
		sb.append("});");
		
		//Tooltip
		if(!ObjectUtil.equals(tooltip,"")){
			sb.append("var tooltip_" + property + " = new Ext.ToolTip({");
			sb.append("target:'"+property+"',");
			sb.append("renderTo:Ext.getBody(),");
			sb.append("mouseOffset:[5,5],");
			sb.append("html:\""+tooltip+"\"");
			sb.append("});");
		}
		
		sb.append("}); </script>");
		
		sb.append("</td>");
		
		ResponseUtils.write(pageContext, sb.toString());
		
		super.release();

		return EVAL_PAGE;
	}

	public String getDecimalPrecision() {
		return decimalPrecision;
	}

	public void setDecimalPrecision(String decimalPrecision) {
		this.decimalPrecision = decimalPrecision;
	}

	public String getLabelSpanId() {
		return labelSpanId;
	}

	public void setLabelSpanId(String labelSpanId) {
		this.labelSpanId = labelSpanId;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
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

	public String getIsPercent() {
		return isPercent;
	}

	public void setIsPercent(String isPercent) {
		this.isPercent = isPercent;
	}

	public String getIsPercentOrNot() {
		return isPercentOrNot;
	}

	public void setIsPercentOrNot(String isPercentOrNot) {
		this.isPercentOrNot = isPercentOrNot;
	}
	
}
