package com.nordano.odin.taglib.html;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.RadioTag;
import org.apache.struts.util.ResponseUtils;

/**
 * Radio选择框标签
 *
 */
public class RadioWithLabelTag extends RadioTag {
//  标签属性页面定义
	private String label;

	public int doStartTag() throws JspException {
		this.setStyleId(this.property);
		
		// Generate the element required for this tag
		String tag = renderRadioElement(resolveIdValue(), resolveCurrentValue());//      Render this element to our writer
        String beginTag = "<table width='100%'><tr><td align='right'>"+tag; //能用js控制label
        ResponseUtils.write(pageContext, beginTag);

        // Set this field to blank for the remainder of processing
        text = null;

        // Continue processing this page
        return EVAL_BODY_INCLUDE;
}
	/**
	 * 返回相应属性值
	 * @return
	 * @throws JspException
	 */
	private String resolveIdValue() throws JspException {
		// Look up the current value of the specified property
		if (idName == null) {
			return value;
		}
		String result = null;
		try {
			result = lookupProperty(idName, value);
		} catch (Exception e) {
			result = null;
		}
		if (result == null) {
			result = "";
		}
		return (result);

	}
	private String resolveCurrentValue() throws JspException {
		// Look up the current value of the specified property
		String result = null;
		try {
			result = lookupProperty(name, property);
		} catch (Exception e) {
			result = null;
		}
		if (result == null) {
			result = "";
		}
		return (result);

	}

	public int doEndTag() throws JspException {
		   StringBuffer sb = new StringBuffer();

		     sb.append("</td><td class=\"x-form-item\" aligh='left'>");//放置label所在div
		       if(this.label!=null)
		           sb.append(this.label);
		              else if (text != null) {
		                     sb.append(text);
		              }
		       
		       sb.append("</div></td></tr></table>");

		     //Extjs
	            sb.append("<script type=\"text/javascript\">");
	        sb.append("Ext.onReady(function(){");
	         
	        //控件定义
	        sb.append("var "+this.property+" = new Ext.form."); 
	        sb.append("Radio");     
	        
	        sb.append("({ ");
           
	    sb.append("id:'"+this.property+"',");
    
            sb.append(" applyTo:'"+this.property+"'");
		sb.append("});");
        

		sb.append("}); </script>");
		ResponseUtils.write(pageContext,sb.toString());
		
		return (EVAL_PAGE);
	}

  
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
    
}
