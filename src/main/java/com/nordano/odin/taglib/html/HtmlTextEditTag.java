/*
 * Turns a Struts textarea into an Ext HtmlEditor inside table cells. doStartTag writes an optional
 * label cell, opens the editor cell and lets the superclass render the textarea, whose id is set
 * to the property. doEndTag then writes a script that applies the editor to that id and closes the
 * cell, so the two calls must run in that order.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.taglib.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.taglib.html.TextareaTag;
import org.apache.struts.util.ResponseUtils;

public class HtmlTextEditTag extends TextareaTag {

	private String label;
	private String labelSpanId;
	private String required;
	private String colspan;
	private String width;
    private String height;

    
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
		
		setStyleId(property);
		// A colspan without a size stretches the textarea to TagConst.TEXT_STYLE_WIDTH.
		if(getSize()==null&&colspan!=null){
			setStyle("width:"+TagConst.TEXT_STYLE_WIDTH);
		}
		StringBuffer sb = new StringBuffer();
		// With neither a label nor a colspan, the lone cell spans 2 columns.
		if(getLabel()==null&&colspan==null){
			colspan = "2";
		}
		if(getLabel()!=null){
			String spanId = labelSpanId == null?property+"SpanId":labelSpanId;
			sb.append("<td nowrap align='right'><span style='font-size:12px' id='"+spanId+"' >");
			sb.append(TagUtil.getLabelString(getLabel(),getRequired()));
			sb.append("</span>&nbsp;</td>");
			// The label cell takes one column from colspan: colspan 4 gives 3 here, and a null
			// colspan gives 1. A non-numeric colspan throws NumberFormatException.
			sb.append("<td nowrap colspan=\""+(getColspan()==null?"1":(Integer.parseInt(getColspan()) - 1))+"\">");
		}else{
			sb.append("<td nowrap colspan=\""+getColspan()+"\">");
		}
	    
	    ResponseUtils.write(pageContext, sb.toString());
		try{
			// maxlength gets the text from TagUtil.getNewPropertysStr for label and required,
			// appended to any given value. On failure the textarea is rendered again with an empty
			// value.
			setMaxlength((maxlength==null?"":maxlength)+TagUtil.getNewPropertysStr(label,required));
			super.doStartTag();
		}catch(Exception e){
			this.value = "";
			super.doStartTag();  
		}
		
		return Tag.EVAL_BODY_INCLUDE;
	}


	public int doEndTag() throws JspException{
		
		StringBuffer sb = new StringBuffer();
		sb.append("\r\n");
		sb.append("<script type=\"text/javascript\">");
		sb.append("Ext.onReady(function(){");
		// The script variable is named after the property, so the property must be a valid script
		// identifier.
		sb.append("var "+property+" = new Ext.form.");
		sb.append("HtmlEditor");
		sb.append("({ ");
		sb.append("xtype:'htmleditor',");
		
		// 支持更多的字体(比如:宋体,黑体等)
		sb.append("fontFamilies : ['微软雅黑','宋体','黑体','隶书','Arial','Courier New','Tahoma','Times New Roman','Verdana'],");
		sb.append("id:'"+property+"',");
		
		sb.append(width==null?"":"width:"+width+",");
	    sb.append(height==null?"":"height:"+height+",");
				
			sb.append("id:'"+getProperty()+"',");
				if(getRequired()!=null&&"true".equals(getRequired())){
					sb.append("allowBlank:false ,");
				}
				 
				sb.append(" applyTo:'"+property+"'");
		sb.append("});");
		sb.append("}); </script>");
		sb.append("</td>");
		ResponseUtils.write(pageContext, sb.toString());
		super.release();
		return Tag.EVAL_PAGE;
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

	public String getLabelSpanId() {
		return labelSpanId;
	}

	public void setLabelSpanId(String labelSpanId) {
		this.labelSpanId = labelSpanId;
	}


}
