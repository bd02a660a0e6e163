/*
 * Renders an Ext button: doStartTag writes an empty div with id btn_ plus the id from
 * TagUtil.getId(10), then a script that on Ext.onReady creates an Ext.Button rendered into that
 * div, and skips the tag body.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class ButtonTag extends BodyTagSupport {

    private String handler;
    private String text;
    private String width;
    private String property;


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

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int doEndTag() throws JspException {
        return super.doEndTag();
    }

    @Override
    public int doStartTag() throws JspException {
        StringBuffer sb = new StringBuffer();

        String strRandom = TagUtil.getId(10);

        sb.append("<div id=\"btn_" + strRandom + "\"></div>");
        sb.append("<script  type=\"text/javascript\">");
        sb.append("Ext.onReady(function(){");
        sb.append("new Ext.Button({");
        sb.append("text: '" + text + "',");
        // The button id is the property attribute when set, else the same generated id used for
        // the div.
        sb.append("id:'" + (property == null ? strRandom : property) + "',");
        // The handler is inserted as raw, unquoted JavaScript, so it must be a function name or
        // expression such as myFn; when null or empty the button gets no handler.
        if (handler != null && !handler.equals("")) {
            sb.append("handler: " + handler + ",");
        }
        sb.append("renderTo:Ext.get('btn_" + strRandom + "')");
        sb.append("});");
        sb.append("});");
        sb.append("</script>");
        ResponseUtils.write(pageContext, sb.toString());
        return SKIP_BODY;
    }
}
