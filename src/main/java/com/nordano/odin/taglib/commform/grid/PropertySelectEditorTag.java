/*
 * Hands BaseItemTag a name, a begin string and an end string. The begin string opens an
 * Ext.DomHelper.append call that adds a hidden select to the document body, with its children
 * array left open. The end string closes that array and declares an Ext.form.Field over the
 * select, whose getValue returns the select's value.
 */
package com.nordano.odin.taglib.commform.grid;

import com.nordano.odin.taglib.commform.util.BaseItemTag;

import javax.servlet.jsp.JspException;

public class PropertySelectEditorTag extends BaseItemTag
{
    private String id;

    /**
     * @return the id
     */
    public String getId()
    {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }

    @Override
    public int doEndTag() throws JspException
    {
        return super.doEndTag();
    }

    @Override
    public int doStartTag() throws JspException
    {
        // The name is select_ plus id. With no id it is select_bselect, the same name the end
        // script uses for el and bselect.
        this.setName("select_" + (id == null ? "bselect" : id));
        this
                .setBeginChar("Ext.DomHelper.append(document.body, { tag: 'select', cls: 'x-grid-editor x-hide-display', children: [");
        String endScript;
        endScript = "] });";
        // Example: with id "color", the field variable, el and bselect are all select_color. With
        // no id, the variable is select_bfield while el and bselect refer to select_bselect.
        endScript += "var select_" + (id == null ? "bfield" : id) + " = new Ext.form.Field({";
        endScript += "el:select_" + (id == null ? "bselect" : id) + ",";
        endScript += "bselect :select_" + (id == null ? "bselect" : id) + ",";
        // getValue is replaced so that the field reports the value property of the object held in
        // bselect.
        endScript += "autoShow: true,getValue : function(){";
        endScript += "return this.bselect.value;";
        endScript += "} });";
        endScript += "";
        this.setEndChar(endScript);
        return super.doStartTag();
    }
}
