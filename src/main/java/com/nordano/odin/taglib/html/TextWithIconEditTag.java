/*
 * Renders a Struts text input inside the same label and field cell layout as the text area tag,
 * then turns it into an Ext TriggerField with a search icon on its right. doStartTag writes the
 * label cell, the field cell and three wrapper divs before Struts renders the input with its id
 * set to the property name. doEndTag closes those divs and writes a script that builds the field
 * on Ext.onReady. That script sets the mask as a vtype, the width, the trigger icon id and click
 * handler, the readonly and disabled flags and the validation options, then registers
 * odin.trrigerCommInvalid for the field's invalid event.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.taglib.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.util.ResponseUtils;

public class TextWithIconEditTag extends TextTag
{
    private String label;// 文本框前的label

	private String labelSpanId;
	
	private String required;// 文本框是否允许为空

	private String mask;// 文本信息验证

	private String colspan;
	
	private String width;//默认的宽度

	private String iconClick;//trrigerField右边icon点击的执行事件
	
	private String iconId;
	
	private String validator;//扩展验证,如果fun(){}中无需参数,则为validator:fun,如果需要本对象作为参数,则为validator:fun.createDelegate(XXX)
	
	private String invalidText;
	
	private String selectOnFocus;
	
	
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

	public String getIconId() {
		return iconId;
	}

	public void setIconId(String iconId) {
		this.iconId = iconId;
	}

	public String getIconClick()
	{
		return iconClick;
	}

	public void setIconClick(String iconClick)
	{
		this.iconClick = iconClick;
	}

	public String getWidth()
	{
		return width;
	}

	public void setWidth(String width)
	{
		this.width = width;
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

	public String getMask()
	{
		return mask;
	}

	public void setMask(String mask)
	{
		this.mask = mask;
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
    setStyleId(property);
	// Here an empty size counts as unset, the same as null, so in a layout with a colspan the
	// default text width style still applies.
	if((getSize()==null || getSize().equals(""))&&colspan!=null){
		setStyle("width:"+ TagConst.TEXT_STYLE_WIDTH);//两列布局时,text默认宽度
	}
    StringBuffer text = new StringBuffer();
    // When there is neither a label nor a colspan, the field cell spans both columns of a label
    // and field pair.
    if((getLabel()==null) && (colspan == null)){
    	colspan = "2";
    }
    if(getLabel()!=null){
		// The label span id defaults to the property name plus "SpanId", so property "code" gives
		// "codeSpanId".
		String spanId = this.labelSpanId==null?property+"SpanId":labelSpanId;
		text.append ("<td nowrap align='right'>" +
    						"<span style='font-size:12px' id='"+spanId+"' >");
		text.append(TagUtil.getLabelString(getLabel(),getRequired()));
    	text.append(				"</span>" +
    							"&nbsp;" +
    							"</td>");
    	// One column goes to the label, so colspan "4" gives a field cell of 3. A colspan that is
    	// not a number throws NumberFormatException.
    	text.append ("<td nowrap colspan=\""+( getColspan() == null ? "1":Integer.valueOf(Integer.parseInt(getColspan()) - 1))+"\">");
    }else{
    	text.append ("<td nowrap colspan=\""+getColspan() + "\">");
    }
    text.append("\r\n<div class=\"x-form-item\">");
    text.append("<div class=\"x-form-element\">");
    // The extra field-wrap div gives the trigger icon its container; doEndTag closes all three
    // wrapper divs together.
    text.append("<div class=\"x-form-field-wrap\">");
    
    ResponseUtils.write(pageContext, text.toString());
    try {
    	// Appends the text from TagUtil.getNewPropertysStr(label, required) to the maxlength
    	// value, using an empty base when maxlength is unset.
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
    	HttpServletRequest req = (HttpServletRequest) this.pageContext.getRequest();
		req.getContextPath();
    	StringBuffer text = new StringBuffer();
    	text.append("</div></div></div>\r\n");
    	text.append("<script type=\"text/javascript\">");
    	text.append("Ext.onReady(function(){");
    	text.append("var "+property+" = new Ext.form.");
    			text.append("TriggerField");
    			text.append("({ ");
		if(getRequired()!=null && "true".equals(getRequired())){//添加not null判断
			text.append("allowBlank:false ,");
		}
		// The mask is written as the Ext vtype name, inside quotes.
		if(getMask()!=null)
		text.append("vtype:'"+getMask()+"',");
		// The width is set only when no size was given. It is the width attribute, or
		// TagConst.TEXT_WIDTH when that is unset, and it is written unquoted.
		if(getSize()==null)
    	text.append("width:"+ (width==null?TagConst.TEXT_WIDTH:width) + ","); //默认的宽度
    	text.append("triggerClass:'x-form-search-trigger',");
		// The icon id defaults to the property name plus "_icon", so property "code" gives
		// "code_icon".
		text.append("triggerIconId:'"+(iconId==null?property+"_icon":iconId)+"',");
		// iconClick is inserted as raw JavaScript, so it must be a function name or a function
		// expression.
		if(iconClick!=null)
		text.append("onTriggerClick:"+iconClick+",");
		// The readonly and disabled flags of the Struts tag carry over to the Ext field, so both
		// layers agree.
		if(getReadonly())
			text.append("readOnly:true,");
		if(getDisabled())
			text.append("disabled:true,");
		text.append("id:'"+property+"',");
		text.append(validator==null?"":"validator:"+validator+",");
		text.append(invalidText==null?"":"invalidText:'"+invalidText+"',");
		text.append((selectOnFocus==null || selectOnFocus.equals(""))?"":"selectOnFocus:"+selectOnFocus+",");
		// applyTo comes last and has no trailing comma, so each optional setting above must end
		// with a comma.
		text.append(" applyTo:'"+property+"'");
    	text.append("});");
    	// The listener is attached after construction by looking the component up by its id, which
    	// is the property name.
    	text.append("Ext.getCmp('"+property+"').addListener('invalid',odin.trrigerCommInvalid);");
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
