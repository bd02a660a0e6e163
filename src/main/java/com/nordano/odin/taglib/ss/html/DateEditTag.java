/*
 * Renders a labelled date input inside a layout table cell and wires an Ext DateField script onto
 * it. doStartTag resolves the display mode, derives `required` from it, opens a row if needed, and
 * writes the label cell and the input cell with their wrapper divs. It then lets the Struts
 * TextTag write the input element, whose id is `property`. doEndTag closes the wrapper divs and
 * emits the script that builds the DateField bound to that id, optionally hides the label, and
 * closes the cell and row. doStartTag must run first, because doEndTag relies on the mode,
 * `required` and styleId it sets.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.taglib.ss.util.SsTagUtil;
import com.nordano.odin.taglib.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.util.ResponseUtils;

public class DateEditTag extends TextTag {
	private  String  label;
	private  String  labelSpanId;
	private  String required;
	private  String mask;
	private  String colspan;
	private  String width;
	/**
	 * Default pattern; doEndTag overwrites this field with "Y-m-d H:i:s" when isdatetime is
	 * "true".
	 */
	private  String format ="Y-m-d";
	private  String validator;
	private  String invalidText;
	private  String  selectOnFocus;
	private String isdatetime;
	private  String nextElement;
	/**
	 * Holds the "p" attribute. doStartTag replaces it with the resolved mode: "R" makes the field
	 * required, and "H" hides the cells and the label.
	 */
	private String mode = "";
	public String getNextElement() {
		return nextElement;
	}
	public void setNextElement(String nextElement) {
		this.nextElement = nextElement;
	}
	public String getIsdatetime() {
		return isdatetime;
	}
	public void setIsdatetime(String isdatetime) {
		this.isdatetime = isdatetime;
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
	public String getMask() {
		return mask;
	}
	public void setMask(String mask) {
		this.mask = mask;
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
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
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
		return mode;
	}

	public void setP(String mode) {
		this.mode = mode;
	}
	public int doEndTag() throws JspException {
		StringBuffer sb=new StringBuffer();
		// Extra config options derived from the mode that doStartTag already resolved and wrote
		// back into `mode`.
		String redhConfig=SsTagUtil.getRedhConfig(getP());
		sb.append("</div></div>\r\n");
		sb.append("<script type=\"text/javascript\">");
		sb.append("Ext.onReady(function(){");
		// `property` is used verbatim as a JavaScript variable name and as the component id, so it
		// must be a valid identifier.
		sb.append("var "+property+" = new Ext.form.");
		sb.append("DateField");
		sb.append("({ ");
		if(nextElement!=null&&!nextElement.equals("")){
		sb.append("nextElement:'"+nextElement+"' ,");
		}
		// doStartTag always sets `required` to "true" or "false", so this branch depends only on
		// whether the mode was "R".
		if(getRequired()!=null&&"true".equals(getRequired())){
			sb.append("allowBlank:false ,");
		}
		if(getIsdatetime()!=null&&"true".equals(getIsdatetime())){
			setFormat("Y-m-d H:i:s");
		}
		// Width is emitted only when no size attribute is given; with neither size nor width set,
		// TagConst.TEXT_WIDTH is used.
		if(getSize()==null){
			sb.append("width:"+(getWidth()==null?TagConst.TEXT_WIDTH:getWidth())+",");
		}
		sb.append("id:'"+property+"',");
		sb.append("format:'"+(getFormat()==null?"Y-m-d":getFormat())+"',");
		sb.append("maxValue:'2099-12-31',minValue:'1900-01-01',");
		// onSelect replaces the default handler. It sets the value only when the field is not
		// read-only, runs the change hook, fires 'select' itself and closes the picker menu.
		sb.append("onSelect: function(m, d){");
		if(!getReadonly()){
			sb.append("this.setValue(d);"); 
		}
		if(getOnchange()!=null&&!getOnchange().equals("")){
			// doStartTag has already rewritten onchange="true" into the doCheck call, so both
			// forms emit radow.cm.doCheck(property). Any other value is treated as a function
			// name, e.g. onchange="myFn" emits myFn(this,d).
			if("true".equals(getOnchange())||("radow.cm.doCheck('" + this.getProperty() + "');").equals(getOnchange())){
				sb.append("radow.cm.doCheck('" + this.getProperty() + "');");
			}else{
				sb.append(getOnchange()+"(this,d);");
			}
		}
		sb.append("this.fireEvent('select', this, d);");
		sb.append("this.menu.hide();");
		sb.append("},");
		if(getReadonly()){
			sb.append("readOnly:true,");
		}
		if(getDisabled()){
			sb.append("disabled:true,");
		}
		
		// validator and selectOnFocus are written unquoted as JavaScript expressions, while
		// invalidText is quoted as a string literal.
		sb.append(getValidator()==null?"":"validator:"+getValidator()+",");
		sb.append(getInvalidText()==null?"":"invalidText:'"+getInvalidText()+"',");
		sb.append(getSelectOnFocus()==null||getSelectOnFocus().equals("")?"":"selectOnFocus:"+getSelectOnFocus()+",");	
		sb.append(redhConfig);
		// applyTo must stay last because it has no trailing comma. Every option before it,
		// including redhConfig, must end with one or be empty.
		sb.append(" applyTo:'"+property+"'");
		sb.append("});");
		// Enter triggers triggerBlur so a typed value is committed at once, and the invalid events
		// go to odin.trrigerCommInvalid.
		sb.append("Ext.getCmp('"+property+"').addListener('specialkey',function(the,e){if(e.getKey()==e.ENTER){this.triggerBlur();}});");
		sb.append("Ext.getCmp('"+property+"').addListener('invalid',odin.trrigerCommInvalid);");
		sb.append("});");
		
		
		
		// doStartTag fills in labelSpanId, defaulting it to property+"SpanId".
		if(getLabel()!=null){
			// The span id is computed the same way as in doStartTag, so the script finds the span
			// rendered there.
			if("H".equals(mode)){
				// 隐藏标签 span
				String spanId=getLabelSpanId() ==null?property+"SpanId":getLabelSpanId();
				sb.append("var "+spanId+" = document.getElementById('"+spanId+"');"+spanId+".style.display='none';");
			}
			// Cleared so a reused tag instance recomputes the default from the next property.
			labelSpanId=null;
		} 
		sb.append(" </script>");
		sb.append("</td>");
		SsTagUtil.doAutoEndTr(this, sb);
		ResponseUtils.write(pageContext, sb.toString());
		super.release();
		return EVAL_PAGE;
	}
	public int doStartTag() throws JspException {
		// The resolved mode is stored back so doEndTag and getP see the same value.
		String redh=SsTagUtil.getRedhWithProc(getP(),pageContext);
		this.setP(redh);
		if("R".equals(redh)){
			setRequired("true");
		}else{
			setRequired("false");
		}
		StringBuffer sb=new StringBuffer();
		SsTagUtil.doAutoStartTr(this, sb, getColspan());
		ResponseUtils.write(pageContext, sb.toString());
		// The input's id becomes `property`, which the applyTo and getCmp calls in doEndTag rely
		// on.
		setStyleId(property);
		if((getSize()==null||getSize().equals(""))&&colspan!=null){
			setStyle("width:"+TagConst.TEXT_STYLE_WIDTH);
		}
		StringBuffer td=new StringBuffer();
		// With neither label nor colspan, the field cell spans 2 columns, covering the slot a
		// label would take.
		if(getLabel()==null&&colspan==null){
			this.colspan="2";
		}
		if(getLabel()!=null){
			labelSpanId=labelSpanId ==null?property+"SpanId":labelSpanId;
			td.append("<td nowrap id='"+labelSpanId+"TdId' align='right' " + ("H".equals(redh) ? "style='display:none;'" : "")+  
			 "><span style='font-size:12px' id='"+labelSpanId+"' >");
			td.append(TagUtil.getLabelString(getLabel(),getRequired()));
			td.append("</span>&nbsp;</td>");
			// The label cell takes one column, so the input cell gets colspan minus one, e.g. "4"
			// gives 3, and null gives 1. A non-numeric colspan throws NumberFormatException.
			td.append("<td nowrap id='"+property+"TdId' "+ (("H".equals(redh) ? "style='display:none;'" : "")) +" colspan=\"" 
					+ (getColspan()==null?"1":Integer.parseInt(getColspan())-1)+"\">");
		}
		else{
			td.append("<td nowrap id='"+property+"TdId' "+ (("H".equals(redh) ? "style='display:none;'" : "")) +" colspan=\"" + getColspan()+"\">");
		}
		td.append("\r\n<div class=\"x-form-item\">");
		td.append("<div class=\"x-form-element\">");
		ResponseUtils.write(pageContext, td.toString());
		try{
			// The maxlength attribute is extended with text from TagUtil built from the label,
			// `required` and the input mask; the mask uses the datetime pattern when isdatetime is
			// "true".
			this.setMaxlength((maxlength==null?"":maxlength) + TagUtil.getNewPropertysStr(label,required) + TagUtil.getInputMaskStr("true".equals(getIsdatetime())?"Y-m-d H:i:s":getFormat()));
			
			// Rewritten before TextTag renders, so the input's onchange attribute holds the
			// doCheck call.
			if ("true".equals(getOnchange())) {
				setOnchange("radow.cm.doCheck('"+this.getProperty()+"');");
			} 
			
			super.doStartTag();
		}catch(Exception ex){
			value="";
			// On any failure the value is blanked and rendering is retried once; a second failure
			// propagates as the exception.
			super.doStartTag();
		}
		// The result of super.doStartTag is not used.
		return EVAL_BODY_INCLUDE;
	}
}
