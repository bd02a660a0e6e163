/*
 * Renders a numeric form field as a pair of table cells plus an Ext JS number widget. doStartTag
 * writes an optional right-aligned label cell, opens the input cell and two Ext layout divs, then
 * lets the Struts text tag print the input. doEndTag closes those divs and emits a script that
 * builds an Ext.form field bound to that input by id. Both halves use property as the element id,
 * so the styleId set at the start is what applyTo finds at the end.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.taglib.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.util.ResponseUtils;

/**
 * 数字文本控件标签
 *
 */
public class NumberEditTag extends TextTag {
//  标签属性页面定义
    private String label;
    private String labelSpanId;
    /**
     * Compared against the exact string "true" when deciding whether to emit allowBlank:false.
     */
    private String required;//是否必填
    private String mask;//控件类型
    private String colspan = null;

    private String decimalPrecision;//精度
    private String width;//控件宽度
    private String validator;  //验证函数 
    private String invalidText;  //验证不通过提示信息 
    private String selectOnFocus;//获得输入焦点时是否自动全选
    private String maxValue;
    private String maxText;
    private String minValue;
    private String minText;
    /**
     * isMoney, isPercent and isPercentOrNot pick the Ext field class and are checked in that
     * order, so isMoney wins if several are "true"; with none set, NumberField is used.
     */
    private String isMoney; 
    
    private String isPercent; 
    private String isPercentOrNot; 
    
    public String getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}
	public String getMaxText() {
		return maxText;
	}
	public void setMaxText(String maxText) {
		this.maxText = maxText;
	}
	public String getMinValue() {
		return minValue;
	}
	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}
	public String getMinText() {
		return minText;
	}
	public void setMinText(String minText) {
		this.minText = minText;
	}
	
	public String getIsMoney() {
		return isMoney;
	}
	public void setIsMoney(String isMoney) {
		this.isMoney = isMoney;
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
    public int doStartTag() throws JspException{
    	// The input's id becomes the property name, so the id and applyTo written in doEndTag
    	// point at this element.
    	this.setStyleId(this.property); //将控件的styleId设置为property属性值 
    	
    	// A fixed style width is applied only when no size was given and colspan is set; otherwise
    	// the style is left as passed.
    	if((this.getSize()==null || this.getSize().equals(""))&& colspan!=null)
    	this.setStyle("width:"+TagConst.TEXT_STYLE_WIDTH);
    	 StringBuffer text = new StringBuffer();
    	 // Cell span rules: with a label, the input cell spans colspan minus one (colspan "4"
    	 // gives 3), or 1 when colspan is absent; without a label it spans colspan, or 2 when
    	 // colspan is absent, filling the space a label pair would take.
    	 String cellColspan = colspan;
    	 if(this.getLabel()==null && colspan==null)
    	 cellColspan="2";
    	 if(this.getLabel()!=null){
    		 String spanId=this.labelSpanId;
    		 // Without an explicit labelSpanId the span id is property plus "SpanId", e.g.
    		 // "amountSpanId", so scripts can find and change the label.
    		 if(spanId==null)
    		 spanId=this.property+"SpanId";
    		 text.append("<td nowrap align='right'>" +
    	 					"<span style='font-size:12px' id='"+spanId+"' >"); //能用js控制label

    		 text.append(TagUtil.getLabelString(getLabel(),getRequired()));

    		 text.append("</span>" +
    	 			"&nbsp;</td>");
    		 //当有lable的时候 colspan-1
    		 text.append("<td nowrap colspan=\""+(colspan==null?"1":String.valueOf(Integer.parseInt(colspan)-1))+"\">");
    	 }
    	 else{
    		 text.append("<td nowrap colspan=\""+cellColspan+"\">");
    	 }
    	 
    	
    	   	  //-- Extjs布局: <div class="x-form-item"> <div class="x-form-element">
    	   text.append("\r\n<div class=\"x-form-item\">");
    	   text.append("<div class=\"x-form-element\">");
    	   // The opening markup is written before the parent renders the input, so the input lands
    	   // inside the x-form-element div.
    	   ResponseUtils.write(pageContext,text.toString());
    	try{
	    	// The string from TagUtil.getNewPropertysStr is appended to maxlength before the
	    	// parent builds the input; a null maxlength counts as empty.
	    	this.setMaxlength((this.maxlength==null?"":this.maxlength)+TagUtil.getNewPropertysStr(label,required));
		    super.doStartTag();
    	}catch(Exception ex){
    		this.value="";
    		super.doStartTag();
    	}
    	 
    	 // The body is written straight to the output, between the input and the closing markup
    	 // from doEndTag.
    	 return EVAL_BODY_INCLUDE; 
    }
    
    
    public int doEndTag() throws JspException {
    	
       StringBuffer text = new StringBuffer();
       // Closes the two layout divs opened in doStartTag.
       text.append("</div>"); 
       text.append("</div>\r\n"); 
      
       text.append("<script type=\"text/javascript\">");
	   text.append("Ext.onReady(function(){");
		
		//控件定义
		text.append("var "+this.property+" = new Ext.form."); 
		// Example: property "amount" with isMoney "true" and required "true" yields var amount =
		// new Ext.form.MoneyField({ allowBlank:false ,... id:'amount', applyTo:'amount'});
		if("true".equals(this.isMoney)){
			
			text.append("MoneyField");  	
		
		}else if("true".equals(this.isPercent)){
			text.append("PercentField");  
		}else if("true".equals(this.isPercentOrNot)){
			text.append("PercentOrNotField");
		}
		else
		text.append("NumberField");
		
		text.append("({ ");
		// Each option ends in a comma and applyTo comes last without one, so the object literal
		// never ends with a trailing comma.
		if(this.getRequired()!=null && "true".equals(this.getRequired())){
			text.append("allowBlank:false ,");
		}
		if(this.getMask()!=null){
			text.append("vtype:'"+this.getMask()+"',");
		}
		if(this.decimalPrecision!=null && !this.decimalPrecision.trim().equals("")){
			text.append("decimalPrecision:"+this.decimalPrecision+",");
		}
		// Width is set only when size is null; unlike doStartTag, an empty size counts as given
		// here.
		if(this.getSize()==null){
			text.append("width:"+(width==null?TagConst.TEXT_WIDTH:width)+",");
		}
		text.append("id:'"+this.property+"',");
		
		// validator, maxValue and minValue are inserted unquoted as JavaScript expressions or
		// numbers, while invalidText, maxText and minText are wrapped in single quotes.
		text.append(this.validator==null?"":"validator:"+this.validator+",");
		
		text.append(this.invalidText==null?"":"invalidText:'"+this.invalidText+"',");
		
		text.append(this.maxText==null?"":"maxText:'"+this.maxText+"',");
		
		text.append(this.maxValue==null?"":"maxValue:"+this.maxValue+",");
		
		text.append(this.minText==null?"":"minText:'"+this.minText+"',");
		
		text.append(this.minValue==null?"":"minValue:"+this.minValue+",");
		
		text.append((this.selectOnFocus==null||this.selectOnFocus.equals(""))?"":"selectOnFocus:"+this.selectOnFocus+",");
	
		text.append(" applyTo:'"+this.property+"'");
		text.append("});");
		
		text.append("}); </script>");
		
		// Closes the cell opened in doStartTag.
		text.append("</td>");
		
       ResponseUtils.write(pageContext, text.toString());
       // release() is called here, so the inherited Struts attribute values are cleared right
       // after rendering.
       this.release();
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
	
	
    
    
  
}
