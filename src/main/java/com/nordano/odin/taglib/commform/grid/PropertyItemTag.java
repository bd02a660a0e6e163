/*
 * Writes one name/value pair of a JavaScript object literal. The name is in double quotes, the
 * value is whatever TagUtil.getPropertyColInfo builds from type and value, and a comma follows
 * unless isLast equals "true". The output fits the PropertyGrid_source literal that
 * PropertyGridDataTag opens.
 */
package com.nordano.odin.taglib.commform.grid;

import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class PropertyItemTag extends BodyTagSupport
{
    private String name;
    private String value;
    private String type;
    private String isLast;

    /**
     * @return the type
     */
    public String getType()
    {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type)
    {
        this.type = type;
    }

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
        sb.append("\"" + name + "\":");
        sb.append(TagUtil.getPropertyColInfo(type, value));
        // Example: for items a, b and c with isLast set only on c, the output is
        // "a":...,"b":...,"c":... with no comma after the last entry.
        if (!ObjectUtil.equals(isLast, "true"))
        {
            sb.append(",");
        }
        ResponseUtils.write(this.pageContext, sb.toString());
        // BodyTagSupport.doStartTag returns EVAL_BODY_BUFFERED, so any body content is buffered
        // and never written by this class.
        return super.doStartTag();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

}
