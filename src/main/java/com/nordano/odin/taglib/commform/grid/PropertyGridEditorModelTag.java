/*
 * Wraps its body in the declaration of the script variable PropertyGrid_customEditors. doStartTag
 * opens the object literal and includes the body directly, and doEndTag closes it. PropertyGridTag
 * passes this variable as the grid's customEditors.
 */
package com.nordano.odin.taglib.commform.grid;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class PropertyGridEditorModelTag extends BodyTagSupport
{
    @Override
    public int doEndTag() throws JspException
    {
        StringBuffer sb = new StringBuffer();
        sb.append("};");
        ResponseUtils.write(this.pageContext, sb.toString());
        return super.doEndTag();
    }

    /**
     * Returns EVAL_BODY_INCLUDE, so the editor entries written by the body go directly between the
     * braces.
     */
    @Override
    public int doStartTag() throws JspException
    {
        StringBuffer sb = new StringBuffer();
        sb.append("var PropertyGrid_customEditors = {");
        sb.append("");
        sb.append("");
        ResponseUtils.write(this.pageContext, sb.toString());
        return BodyTagSupport.EVAL_BODY_INCLUDE;
    }

}
