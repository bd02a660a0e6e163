/*
 * Draws an Ext-styled framed panel as static HTML, without any script. doStartTag writes the outer
 * panel div and the header with the title, then opens the body-wrap chain down to x-panel-body.
 * The JSP body goes there, and doEndTag closes that chain and adds the bottom frame and footer.
 */
package com.nordano.odin.taglib.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 蓝色边框面板标签，适用于布局相同view中的区别布局
 */
public class SimplePanel extends BodyTagSupport {
    
	private String width;//宽度
    private String title;//标题
    private String bodyWidth;
    
    
    
	public String getBodyWidth() {
		return bodyWidth;
	}
	public void setBodyWidth(String bodyWidth) {
		this.bodyWidth = bodyWidth;
	}
	
	public int doEndTag() throws JspException {
    	
	       StringBuffer text = new StringBuffer();
	       // Any buffered body is written before the closing divs, so it falls inside
	       // x-panel-body.
	       if(bodyContent!=null)//有标签体内容时先输出
	           text.append(bodyContent.toString());
	       
	       // Closes x-panel-body, mc, mr and ml, the four innermost divs opened by doStartTag.
	       text.append("</div></div></div></div>");
           // Bottom frame divs bl, br and bc with an empty footer, closed right after.
           text.append("<div class=\"x-panel-bl\">");
           text.append("<div class=\"x-panel-br\">");
           text.append("<div class=\"x-panel-bc\">");
           
           text.append("<div class=\"x-panel-footer\"></div>");
           
           text.append("</div></div></div>");
           
           // Closes x-panel-bwrap and the outer x-panel div, balancing every div opened in
           // doStartTag.
           text.append("</div></div>");
           
           text.append(""); 
           ResponseUtils.write(pageContext, text.toString());
	       return EVAL_PAGE;
    }
	

	public int doStartTag() throws JspException {
		

        StringBuffer text = new StringBuffer();
        // Width defaults to 600 and is followed by px, so width must be a bare number such as
        // "720".
        text.append("<div class=\"x-panel x-form-label-left\" style=\"width:"+(width==null?"600":width)+"px\">");//最上级div 设置宽度
        text.append("<div class=\"x-panel-tl\">");//框架
        text.append("<div class=\"x-panel-tr\">");
        text.append("<div class=\"x-panel-tc\">");
        text.append("<div class=\"x-panel-header x-unselectable\" style=\"mozuserselect:none; khtmluserselect:none\">");
        text.append("<span class=\"x-panel-header-text\">"+(title==null?"":title)+"</span>");
        // Closes the header and the tl, tr and tc frame divs; the outer x-panel div stays open
        // until doEndTag.
        text.append("</div></div></div></div>");
        
        text.append("<div class=\"x-panel-bwrap\">");
        //正文
        text.append("<div class=\"x-panel-ml\">");
        text.append("<div class=\"x-panel-mr\">");
        text.append("<div class=\"x-panel-mc\">");
        
        // Body width defaults to 500 px; this div and the four wrappers above it remain open,
        // along with the outer div, until doEndTag.
        text.append("<div class=\"x-panel-body\" style=\"padding-right:5px;padding-left:5px;padding-bottom:0px;width:"+(bodyWidth==null?"500":this.bodyWidth)+"px;padding-top:5px\">");
        
       	text.append("");
        text.append("");
        ResponseUtils.write(pageContext, text.toString());

       
        return EVAL_BODY_INCLUDE;
        
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
	    return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
	    this.title = title;
	}
	/**
	 * @return the width
	 */
	public String getWidth() {
	    return width;
	}
	/**
	 * @param width the width to set
	 */
	public void setWidth(String width) {
	    this.width = width;
	}
	
	
	
    
  
}
