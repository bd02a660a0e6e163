/*
 * Writes one entry of a JavaScript object literal. The key is propertyName in single quotes, and
 * the value is what TagUtil.getPropertyEditorInfo builds from type and an option map holding
 * format and id when they are set. A comma follows unless isLast equals "true". The output has the
 * shape of an entry in the PropertyGrid_customEditors literal that PropertyGridEditorModelTag
 * opens.
 */
package com.nordano.odin.taglib.commform.grid;

import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.taglib.util.TagUtil;

import java.util.HashMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class PropertyEditorItemTag extends BodyTagSupport
{
    private String propertyName;
    private String type;
    /**
     * Only "true" suppresses the trailing comma, so in a sequence of entries the last one must set
     * it.
     */
    private String isLast;
    /**
     * This private field hides the id field inherited from TagSupport, and the accessors below
     * override TagSupport's.
     */
    private String id;
    private String format;

    /**
     * @return the format
     */
    public String getFormat()
    {
        return format;
    }

    /**
     * @param format
     *            the format to set
     */
    public void setFormat(String format)
    {
        this.format = format;
    }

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

    @SuppressWarnings("unchecked")
    @Override
    public int doStartTag() throws JspException
    {
        // Only non-null attributes are put in the map, so TagUtil.getPropertyEditorInfo sees
        // missing keys rather than null values.
        HashMap map = new HashMap();
        if (format != null)
        {
            map.put("format", format);
        }
        if (id != null)
        {
            map.put("id", id);
        }
        StringBuffer sb = new StringBuffer();
        sb.append("'" + propertyName + "':");
        sb.append(TagUtil.getPropertyEditorInfo(type, map));
        if (!ObjectUtil.equals(isLast, "true"))
        {
            sb.append(",");
        }
        ResponseUtils.write(this.pageContext, sb.toString());
        // BodyTagSupport.doStartTag returns EVAL_BODY_BUFFERED, so any body is buffered into a
        // BodyContent that this class never writes out.
        return super.doStartTag();
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public void setPropertyName(String propertyName)
    {
        this.propertyName = propertyName;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

}
