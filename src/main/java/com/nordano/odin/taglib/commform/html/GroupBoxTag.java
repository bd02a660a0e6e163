/*
 * Wraps its body in an Ext-styled fieldset. doStartTag opens an outer div, the fieldset with its
 * title legend, and three nested divs, and doEndTag closes all five in reverse order. Because
 * doStartTag returns EVAL_BODY_INCLUDE, the body goes straight to the page between the two
 * outputs.
 */
package com.nordano.odin.taglib.commform.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class GroupBoxTag extends BodyTagSupport {
    private String title;//分组控件的名字
    private String property;//唯一标识
    private String width; //设定分组宽度
    private String style;
    
    public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public int doEndTag() throws JspException {
        StringBuffer sb = new StringBuffer();
        
        String  bodyText = "";
        if(getBodyContent()!=null){
        	   bodyText = bodyContent.toString();
        	   sb.append(bodyText);
        }
      // Closes the innermost div opened last in doStartTag; the four lines below close the rest,
      // so the counts must match.
      sb.append("</div>");
      sb.append("</div>");//x-fieldset-body END
	  sb.append("</div>");//x-fieldset-bwrap END
	  sb.append("</fieldset>");
	  sb.append("</div>");//x-form END
      ResponseUtils.write(pageContext, sb.toString());
        //写内容 END
        return (EVAL_PAGE);
	}

	/**
	 * 生产表单下的 组
	 */
	public int doStartTag() throws JspException {
        //写内容 Start
        StringBuffer sb = new StringBuffer();
        // A null property gives an empty id attribute rather than omitting it.
        sb.append("<div class=\"x-form\" id=\"" + (property == null ? "" : property) + "\">");
        // The style value is inserted unescaped into the fieldset's style attribute.
        sb.append("<fieldset  class=\"x-fieldst x-form-label-left\" " + (style == null ? "" : "style=\"" + style + "\"")
                + ">");
        sb.append("<legend class=\"x-fielset-header x-unselectable\" style=\"mozuserselect:none; khtmluserselect:none\">");
        sb.append("<span class=\"x-fieldset-header-text\">" + (title == null ? "" : title) + "</span>");
		sb.append("</legend>");
        // The id "formdata" is fixed, so it is the same for every group box.
        sb.append("<div class=\"x-fieldset-bwrap\" id=\"formdata\">");
        sb.append("<div class=\"x-fieldset-body\">");
        sb.append("<div>");

        ResponseUtils.write(pageContext, sb.toString());
        //写内容  END
		return EVAL_BODY_INCLUDE;
	}




	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String pageContent) {
		this.style = pageContent;
	}
}
