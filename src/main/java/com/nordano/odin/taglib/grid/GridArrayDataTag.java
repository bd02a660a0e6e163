/*
 * Buffers the tag body and, at the end tag, writes it as the items of a JavaScript array assigned
 * to gridData; an empty body gives var gridData=[];.
 */
package com.nordano.odin.taglib.grid;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class GridArrayDataTag extends BodyTagSupport {
    
    //结束标签
    public int doEndTag() throws JspException {
        StringBuffer out = new StringBuffer();
        out.append(" var gridData=[" + (getBodyContent() == null ? "" : getBodyContent().getString()) + "];");
        ResponseUtils.write(pageContext, out.toString());
        return super.doEndTag();
    }

    //开始标签
    public int doStartTag() throws JspException {
        return super.EVAL_BODY_BUFFERED;
    }
}
