/*
 * Renders a radio button with a text beside it inside a one-row table, then turns the radio into
 * an Ext Radio by its property name. doStartTag writes the table and the radio element, the body
 * follows, and doEndTag writes the label or body text in a second cell along with the script.
 */
package com.nordano.odin.taglib.commform.html;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.RadioTag;
import org.apache.struts.util.ResponseUtils;

/**
 *@功能：处理带文本的RADIO标签
 */
public class RadioWithLabelTag extends RadioTag {
	
	public int doStartTag() throws JspException {
     
		String elementRadio=renderRadioElement(resolveValue(),resolveProperty());
		String strStart = "<table width='100%'><tr><td align='right'>"+elementRadio;    
		// Print this field to our output writer
		ResponseUtils.write(pageContext, strStart);
		
		// Continue processing this page
		text = null;//需要清空，不然循环时会用到该值
		return (EVAL_BODY_INCLUDE);
    
	}
	
	/**
	 * With no idName the literal value is used; otherwise the value is read from the bean named by
	 * idName, and a failed lookup or a null gives an empty string.
	 */
	private String resolveValue() throws JspException {
		// Look up the requested property value
        if(idName==null){
    		return value;	
    	}
        
        String result =null;
        
        try
        {
        	result = lookupProperty(idName, value);
        }catch(Exception e)
        {
        	
        }

		return result==null?"":result;
	}
	
	/**
	 * Reads the bean property; failures and null both give an empty string, which is passed as the
	 * second argument of renderRadioElement.
	 */
	private String resolveProperty() throws JspException {
		// Look up the requested property value
     
        String result =null;
        try
        {
        	result = lookupProperty(name, property);
        }catch(Exception e)
        {

        }

		return result == null?"":result;
	}
	   
	public int doEndTag() throws JspException 
	{
		StringBuffer sb=new StringBuffer("");
		sb.append("</td><td class=\"x-form-item\" aligh='left'>");
		// An explicit label wins over body text collected by the parent tag; with neither, the
		// cell stays empty.
		if(label != null){
			sb.append(label);
		}else if(this.text != null){
			sb.append(this.text);
		}
		
		sb.append("</div></td></tr></table>");
		sb.append("<script type=\"text/javascript\">");
		sb.append("Ext.onReady(function(){");
		sb.append("var "+this.property+" = new Ext.form.");
		sb.append("Radio");
		sb.append("({ ");
		sb.append(" applyTo:'"+this.property+"'");
		sb.append("});");
		sb.append("}); </script>");
		ResponseUtils.write(pageContext, sb.toString());
		return (EVAL_PAGE);
	}

	private String label;
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
