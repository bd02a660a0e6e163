package com.nordano.odin.taglib.commform.grid;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * Wraps the body in `var PropertyGrid_source = {...};`. PropertyGridTag refers to this name, so
 * this tag must sit in its body.
 */
public class PropertyGridDataTag extends BodyTagSupport
{
    @Override
    public int doEndTag() throws JspException
    {
        StringBuffer sflag = new StringBuffer();
        sflag.append("};");
        ResponseUtils.write(this.pageContext, sflag.toString());
        return super.doEndTag();
    }

    @Override
    public int doStartTag() throws JspException
    {
        StringBuffer sflag = new StringBuffer();
        sflag.append("var PropertyGrid_source = {");
        sflag.append("");
        sflag.append("");
        ResponseUtils.write(this.pageContext, sflag.toString());
        return BodyTagSupport.EVAL_BODY_INCLUDE;
    }
}
