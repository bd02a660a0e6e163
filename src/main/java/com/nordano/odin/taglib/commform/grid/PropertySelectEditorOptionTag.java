/*
 * Writes one Ext.DomHelper option spec, {tag: 'option', value: ..., html: ...}, followed by a
 * comma unless isLast equals "true". The output matches the children array that
 * PropertySelectEditorTag's begin script leaves open.
 */
package com.nordano.odin.taglib.commform.grid;

import com.nordano.odin.framework.util.commform.ObjectUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class PropertySelectEditorOptionTag extends BodyTagSupport
{
    private String value;
    private String html;
    private String isLast;

    /**
     * @return the isLast
     */
    public String getIsLast()
    {
        return isLast;
    }

    /**
     * @param isLast
     *            the isLast to set
     */
    public void setIsLast(String isLast)
    {
        this.isLast = isLast;
    }

    @Override
    public int doEndTag() throws JspException
    {
        return super.doEndTag();
    }

    @Override
    public int doStartTag() throws JspException
    {
        StringBuffer sb = new StringBuffer();
        // value and html go inside single quotes exactly as given.
        sb.append("{tag: 'option', value: '" + value + "', html: '" + html + "'}");
        sb.append("");
        sb.append("");
        sb.append("");
        sb.append("");
        // Only the last option should set isLast to "true", so that the children array ends
        // without a trailing comma.
        if (!ObjectUtil.equals(isLast, "true"))
        {
            sb.append(",");
        }
        ResponseUtils.write(this.pageContext, sb.toString());
        return super.doStartTag();
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getHtml()
    {
        return html;
    }

    public void setHtml(String html)
    {
        this.html = html;
    }

}
