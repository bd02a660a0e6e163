/*
 * Extends the Struts checkbox tag to emit an Ext-styled checkbox: doStartTag opens a one-row table
 * and wrapper divs and writes the input, the body is buffered and kept as text by doAfterBody, and
 * doEndTag closes the wrappers, writes a label cell and adds a script applying an
 * Ext.form.Checkbox to the input. The superclass end processing is not run.
 */
package com.nordano.odin.taglib.html;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.CheckboxTag;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

public class CheckBoxTag extends CheckboxTag {

    @Override
    public int doEndTag() throws JspException {
        StringBuffer sb = new StringBuffer();
        // id must match the input's id and also serves as a JavaScript variable name, so it has to
        // be a valid identifier such as hobby_0.
        String id = getStyleId() == null ? property : getStyleId();

        sb.append("</div></div>");
        sb.append("</td><td aligh='left' nowrap>");
        // The label attribute wins over the body text captured by doAfterBody.
        if (label != null) {
            sb.append(label);
        } else if (text != null) {
            sb.append(text);
        }
        sb.append("</td></tr></table>");
        sb.append("<script type=\"text/javascript\">");
        sb.append("Ext.onReady(function(){");
        sb.append("var " + id + " = new Ext.form.");
        sb.append("Checkbox");
        sb.append("({ ");
        sb.append("id:'" + id + "',");
        sb.append(" applyTo:'" + id + "'");
        sb.append("});");
        sb.append("}); </script>");
        ResponseUtils.write(pageContext, sb.toString());
        return EVAL_PAGE;
    }


    @Override
    public int doStartTag() throws JspException {
        // The input id is styleId, which a group gives each of its boxes, else property; it matches
        // the id and applyTo used in doEndTag.
        StringBuffer results = new StringBuffer();

        // Create an appropriate "input" element based on our parameters
        results.append("<table class=\"x-form-item\" width='100%'><tr><td align='left' width='15'>");
        results.append("<div class=\"x-form-element\">");
        results.append("<div class=\"x-form-check-wrap\">");
        results.append("");
        results.append("");
        results.append("<input type=\"checkbox\"");
        // Set before prepareStyles runs, so the Ext field classes land in the input's class
        // attribute.
        setStyleClass("x-form-checkbox x-form-field");
        results.append(" name=\"");
        if (indexed) {
            prepareIndex(results, name);
        }
        results.append(property);
        results.append("\"");
        if (accesskey != null) {
            results.append(" accesskey=\"");
            results.append(accesskey);
            results.append("\"");
        }
        if (tabindex != null) {
            results.append(" tabindex=\"");
            results.append(tabindex);
            results.append("\"");
        }
        results.append(" value=\"");
        // Without a value attribute the box submits "on", like a plain HTML checkbox.
        if (value == null) {
            results.append("on");
        } else {
            results.append(value);
        }
        results.append("\"");
        Object result = null;
        // Any lookup failure, such as a missing bean, counts as unchecked.
        try {
            result = RequestUtils.lookup(pageContext, name, property, null);
        } catch (Exception e) {
            result = null;
        }

        if (result == null) {
            result = "";
        } else if (!(result instanceof String)) {
            result = result.toString();
        }
        String checked = (String) result;

        // Checked when the current property text equals the box value or is true, yes or on,
        // ignoring case; with value "Y", a bean value "y" checks it.
        if (checked.equalsIgnoreCase(value) ||
                checked.equalsIgnoreCase("true") ||
                checked.equalsIgnoreCase("yes") ||
                checked.equalsIgnoreCase("on")) {
            results.append(" checked=\"checked\"");
        }
        results.append(prepareEventHandlers());
        if (getStyleId() == null) {
            results.append(" id=\"" + property + "\"");
        }
        results.append(prepareStyles());
        results.append(getElementClose());
        ResponseUtils.write(pageContext, results.toString());
        // Clears text left from an earlier use so only this tag's body can set it;
        // EVAL_BODY_BUFFERED makes the container buffer the body for doAfterBody.
        text = null;
        return EVAL_BODY_BUFFERED;
    }

    public int doAfterBody() throws JspException {

        if (bodyContent != null) {
            String value = bodyContent.getString().trim();

            if (value.length() > 0) {
                text = value;
            }
        }

        return SKIP_BODY;
    }

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
