/*
 * Writes one field definition as a JavaScript object literal, such as {name: 'age', type: 'int'},
 * followed by a comma unless isLast is set, so consecutive tags join into a comma-separated list.
 * Each value goes between single quotes without escaping, so attributes must not contain one.
 */
package com.nordano.odin.taglib.grid;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class GridDataColTag extends BodyTagSupport {

    // 字段名
    private String name;
    // 类型
    private String type;

    // 日期格式化
    private String dateFormat;

    // 最后
    private String isLast;

    //映射
    private String mapping;

    public String getMapping() {
        return mapping;
    }

    public void setMapping(String mapping) {
        this.mapping = mapping;
    }

    public int doEndTag() throws JspException {
        return super.doEndTag();
    }

    public int doStartTag() throws JspException {
        StringBuffer out = new StringBuffer();

        out.append("{name: '" + name + "'");

        if (type != null) {
            out.append(", type: '" + type + "'");
        }

        // dateFormat is written only when type is exactly date; for any other or missing type it
        // is dropped.
        if (type != null && type.equals("date")) {
            if (dateFormat != null) {
                out.append(", dateFormat: '" + dateFormat + "'");
            }
        }
        if (mapping != null) {
            out.append(",mapping:'"+mapping+"'");
        }
        out.append("}");
        // Any non-null isLast, even "false", suppresses the comma; the final tag of a list needs
        // it so the list ends without a trailing comma.
        if (isLast == null) {
            out.append(",");
        }
        out.append("");

        ResponseUtils.write(pageContext, out.toString());
        // BodyTagSupport.doStartTag returns EVAL_BODY_BUFFERED, so any body goes to a buffer
        // rather than straight to the page.
        return super.doStartTag();
    }

    /**
     * @return the dateFormat
     */
    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * @param dateFormat the dateFormat to set
     */
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the isLast
     */
    public String getIsLast() {
        return isLast;
    }

    /**
     * @param isLast the isLast to set
     */
    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

}
