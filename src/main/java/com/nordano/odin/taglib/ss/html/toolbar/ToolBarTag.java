/*
 * Opens an Ext toolbar: doStartTag writes a container element and the start of a script that
 * creates the toolbar. It leaves the items array open so that nested button tags can write their
 * entries into it. The toolbar id is the property attribute, and the container id is derived from
 * that property. doEndTag resets childCount and then defers to the inherited end handling.
 */
package com.nordano.odin.taglib.ss.html.toolbar;

import com.nordano.odin.taglib.html.FloatDivTag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.util.ResponseUtils;

public class ToolBarTag extends com.nordano.odin.taglib.html.toolbar.ToolBarTag {


    /**
     * 按钮是在浮动层上
     */
    private String isFloat="false";

    public String getIsFloat() {
        return isFloat;
    }

    public void setIsFloat(String isFloat) {
        this.isFloat = isFloat;
    }

    private int childCount;

    /**
     * @return the childCount
     */
    public int getChildCount() {
        return childCount;
    }

    /**
     * @param childCount the childCount to set
     */
    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }



    public int doStartTag() throws JspException {
        StringBuffer out = new StringBuffer();
        String toolbarId = "";
        // Only the exact string "true" selects the floating layout. FloatDivTag writes that div,
        // named property plus FloatDiv; for example, property main gives mainFloatDiv.
        if("true".equals(this.getIsFloat())){
            FloatDivTag floatDivTag = new FloatDivTag();
            floatDivTag.setPageContext(this.pageContext);
            toolbarId = this.getProperty()+"FloatDiv";
            floatDivTag.setProperty(toolbarId);
            floatDivTag.doStartTag();
            floatDivTag.doEndTag();
        }else{
         // Otherwise a 32-pixel-high div named toolbarDiv_ plus the property is buffered ahead of
         // the script.
         toolbarId = "toolbarDiv_"+ this.getProperty();
         out.append("<div id='" + toolbarId + "' style='height:32px'></div>");
        }
        out.append("<script>");        
        out.append("Ext.onReady(function(){");                    
        out.append("var " + this.getProperty() + "_toolbar = new Ext.Toolbar({");
        out.append("id:'" + this.getProperty() + "',");
        // An applyTo of "no" leaves out renderTo, so the toolbar is not bound to the container
        // div.
        if(!"no".equals(this.getApplyTo()))out.append("renderTo:'" + toolbarId + "',");
        out.append("items:[");
        // The output stops at items:[ so that the body can append button entries.
        // EVAL_BODY_INCLUDE lets the nested tags write their output directly in place.
        ResponseUtils.write(this.pageContext, out.toString());

        return Tag.EVAL_BODY_INCLUDE;
    }
    public int doEndTag() throws JspException {
        // ChildCount is zeroed so that a pooled tag instance starts its next toolbar from zero.
        this.setChildCount(0);
        return super.doEndTag();
    }
}
