/*
 * Emits an Ext JS PropertyGrid in two halves around the tag body. doStartTag writes an optional
 * placeholder div, opens a script block and an Ext.onReady function, and includes the body
 * directly. doEndTag writes the PropertyGrid config and closes the function and the script. The
 * grid reads the script variables PropertyGrid_customEditors and PropertyGrid_source, which must
 * be declared before it, as PropertyGridEditorModelTag and PropertyGridDataTag do inside the body.
 */
package com.nordano.odin.taglib.commform.grid;

import com.nordano.odin.taglib.commform.util.TagConst;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class PropertyGridTag extends BodyTagSupport
{
    private String width;
    private String height;
    private String title;
    private String property;
    /**
     * When non-empty, it is written unquoted after renderTo, as script text. When empty, the grid
     * renders into the div named gridDiv_ plus property.
     */
    private String applyTo;
    private String collapsible;
    /**
     * When non-null, the top bar is found with Ext.getCmp by this id, and null leaves tbar out. An
     * empty string still writes a lookup of the id ''.
     */
    private String topBarId;
    /**
     * Handled like topBarId, but for bbar.
     */
    private String bbarId;

    /**
     * @return the topBarId
     */
    public String getTopBarId()
    {
        return topBarId;
    }

    /**
     * @param topBarId
     *            the topBarId to set
     */
    public void setTopBarId(String topBarId)
    {
        this.topBarId = topBarId;
    }

    /**
     * @return the bbarId
     */
    public String getBbarId()
    {
        return bbarId;
    }

    /**
     * @param bbarId
     *            the bbarId to set
     */
    public void setBbarId(String bbarId)
    {
        this.bbarId = bbarId;
    }

    /**
     * @return the height
     */
    public String getHeight()
    {
        return height;
    }

    /**
     * @param height
     *            the height to set
     */
    public void setHeight(String height)
    {
        this.height = height;
    }

    /**
     * @return the title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @return the width
     */
    public String getWidth()
    {
        return width;
    }

    /**
     * @param width
     *            the width to set
     */
    public void setWidth(String width)
    {
        this.width = width;
    }

    /**
     * Builds the grid config in one buffer and writes it with a single ResponseUtils.write call.
     * Width, height and collapsible fall back to TagConst defaults, and a null title becomes
     * empty.
     */
    @Override
    public int doEndTag() throws JspException
    {
        StringBuffer sb = new StringBuffer();
        // 声明PropertyGrid对象
        sb.append("var grid_" + this.property + " = new Ext.grid.PropertyGrid({");
        // The Ext component id equals property, so Ext.getCmp(property) finds this grid.
        sb.append("id:'" + property + "',");
        sb.append("width: " + (width == null ? TagConst.GRID_DEFAULT_WIDTH : width) + ",");
        sb.append("height: " + (height == null ? TagConst.GRID_DEFAULT_HEIGHT : height) + ",");
        sb.append("title:'" + (title == null ? "" : title) + "',");
        sb.append("collapsible:" + (collapsible == null ? TagConst.COLLAPSIBLE : collapsible)
                + ",");
        // Each optional toolbar entry carries its own trailing comma, so leaving one out keeps the
        // literal well formed.
        sb.append(topBarId == null ? "" : "tbar:Ext.getCmp('" + topBarId + "'),");
        sb.append(bbarId == null ? "" : "bbar:Ext.getCmp('" + bbarId + "'),");
        sb.append("customEditors:PropertyGrid_customEditors,");
        sb.append("");
        // renderTo is written without a trailing comma, which is why source is appended below with
        // a leading comma.
        if (applyTo != null && !applyTo.equals(""))
        {
            sb.append("renderTo:" + applyTo);
        }
        else
        {
            sb.append("renderTo:gridDiv_" + property);
        }
        sb.append(",source: PropertyGrid_source");
        // The first brace closes the PropertyGrid config, and the second closes the Ext.onReady
        // function opened in doStartTag.
        sb.append("});");
        sb.append("});");
        sb.append("</script>");
        ResponseUtils.write(this.pageContext, sb.toString());
        // The rest of the page is still processed.
        return EVAL_PAGE;
    }

    @Override
    public int doStartTag() throws JspException
    {
        StringBuffer sb = new StringBuffer();
        // The placeholder div is written only when applyTo is empty. Its id matches the renderTo
        // fallback in doEndTag.
        if (applyTo == null || applyTo.equals(""))
        {
            sb
                    .append("<table width='100%' align='center'><tr><td><div id='gridDiv_"
                            + property + "' style='width:100%'></div></td><tr/></table>");
        }
        sb.append("<script>");
        sb.append("Ext.onReady(function(){");
        ResponseUtils.write(this.pageContext, sb.toString());
        // The body is written directly inside the open onReady function, so the source and editor
        // declarations placed there come before the grid is built.
        return BodyTagSupport.EVAL_BODY_INCLUDE;
    }

    /**
     * @return the property
     */
    public String getProperty()
    {
        return property;
    }

    /**
     * @param property
     *            the property to set
     */
    public void setProperty(String property)
    {
        this.property = property;
    }

    /**
     * @return the applyTo
     */
    public String getApplyTo()
    {
        return applyTo;
    }

    /**
     * @param applyTo
     *            the applyTo to set
     */
    public void setApplyTo(String applyTo)
    {
        this.applyTo = applyTo;
    }

    /**
     * @return the collapsible
     */
    public String getCollapsible()
    {
        return collapsible;
    }

    /**
     * @param collapsible
     *            the collapsible to set
     */
    public void setCollapsible(String collapsible)
    {
        this.collapsible = collapsible;
    }

}
