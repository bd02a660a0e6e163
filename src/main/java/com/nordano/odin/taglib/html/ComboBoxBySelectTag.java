/*
 * Renders a labelled field as two table cells and turns the Struts select inside them into an Ext
 * ComboBox. doStartTag writes the label cell, opens the field cell, lets SelectTag open the select
 * and writes options from CodeManager; doEndTag lets SelectTag close it, then writes a script that
 * transforms the select into a combo and closes the cell. Both methods read the selection through
 * getSelectValue, so the options and the blank reset agree.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.framework.comm.CodeManager;
import com.nordano.odin.taglib.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.SelectTag;
import org.apache.struts.util.ResponseUtils;

public class ComboBoxBySelectTag extends SelectTag {

    private String label;

    private String required;

    private String colspan;
    private String editor;
    private String width;

    private String defaultValue;

    private String data;

    private String codeType;
    private String filter;
    private String isCode;

    public String getIsCode() {
        return isCode;
    }

    public void setIsCode(String isCode) {
        this.isCode = isCode;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getColspan() {
        return colspan;
    }

    public void setColspan(String colspan) {
        this.colspan = colspan;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }


    @Override
    public int doStartTag() throws JspException {
        StringBuffer sb = new StringBuffer();


        if (((getSize() == null) || getSize().equals("")) && colspan != null) {
            setStyle("width:" + TagConst.TEXT_STYLE_WIDTH);
        }

        // Without a label colspan is forced to "1", which the next lines turn into a field cell
        // colspan of 0.
        if (getLabel() == null) {
            colspan = "1";
        }
        sb.append("<td nowrap align='right'><span style='font-size:12px'>");
        sb.append(TagUtil.getLabelString(getLabel(), getRequired()));
        sb.append("</span>&nbsp;</td>");
        // The label cell takes one column, so colspan "4" gives the field cell 3; an unset colspan
        // gives 1, and a set colspan must be integer text.
        sb.append("<td nowrap colspan=\"" + (colspan == null ? "1" : (Integer.parseInt(colspan) - 1)) + "\">");
        sb.append("\r\n<div class=\"x-form-item\">");
        sb.append("<div class=\"x-form-element\">");

        ResponseUtils.write(pageContext, sb.toString());
        try {
            // Exceptions from SelectTag's start are swallowed so the wrapper markup and options
            // are still written.
            super.doStartTag();
        } catch (Exception e) {

        }
        // 计算出select对应codetype，或传入数组的节点
        if (codeType != null && !codeType.equals("")) {
            // codeType takes precedence over data; when neither is set only the tag body, included
            // unbuffered, supplies options.
            String content = CodeManager.getSelectOption(codeType, filter, getSelectValue());
            ResponseUtils.write(pageContext, content);
        } else if (data != null && !data.equals("")) {
            String content = CodeManager.arrayToSelectOption(data, getSelectValue());
            ResponseUtils.write(pageContext, content);
        }
        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() throws JspException {
        StringBuffer sb = new StringBuffer();
        // The select is closed before the script that transforms it is written.
        super.doEndTag();
        sb.append("</div></div>\r\n<script>");
        sb.append("Ext.onReady(function(){");
        sb.append("var " + property + "_combo = new Ext.form.ComboBox({");
        sb.append("typeAhead: true,");
        sb.append("mode: 'local',");
        sb.append("emptyText:'" + (defaultValue != null && !defaultValue.equals("") ? defaultValue : "请您选择...") + "',");
        // Editable when editor is "true" or the field is not read-only; a read-only field with
        // editor "true" gets both editable:true and readOnly:true.
        if ((editor != null && editor.equals("true")) || !getReadonly()) { // 可编辑（编辑或不readonly）
            sb.append("editable:true,selectOnFocus:true,");
        } else
            sb.append("editable:false,");
        if (getRequired() != null && "true".equals(getRequired())) {
            sb.append("allowBlank:false ,");
        }
        sb.append("triggerAction: 'all',");
        if (getSize() == null) {
            sb.append("width:" + (width == null ? TagConst.TEXT_WIDTH : width) + ",");
        }
        if (getReadonly()) { // 只读
            sb.append("readOnly:true,");
        }
        if (getDisabled()) {    // 禁用

        }
        sb.append("id:'" + (property) + "',");
        sb.append("transform:'" + property + "'");
        sb.append("});");
        // Any isCode value, even "false", turns this on: a blur handler goes on the element after
        // the select, through attachEvent on IE and addEventListener elsewhere, and selecting an
        // item calls odin.changeCodeText.
        if (isCode != null) { // 默认不打开
            sb.append("var obj_" + property + " = Ext.get('" + property + "').next().dom;");
            sb.append("if(Ext.isIE)");
            sb.append("{");
            sb.append("obj_" + property + ".attachEvent(\"onblur\", odin.onFilterCode);");
            sb.append("}else{");
            sb.append("obj_" + property + ".addEventListener(\"blur\", odin.onFilterCode , false);");
            sb.append("}");
            sb.append("Ext.getCmp('" + property + "').addListener('select',odin.changeCodeText);");
        }

        String selectValue = getSelectValue();

        // Only a required of null or "false" clears the combo; a value such as "no" neither clears
        // it nor sets allowBlank:false.
        if ((selectValue == null || selectValue.equals("")) && (required == null || required.equals("false"))) {
            // 无选中值且非必填时，直接赋空值
            sb.append("\nExt.getCmp('" + getProperty() + "').setValue('');");
        }

        sb.append("});");
        sb.append("</script>");
        // Closes the field cell opened in doStartTag, so the tag must sit inside a table row.
        sb.append("</td>");

        ResponseUtils.write(pageContext, sb.toString());
        return EVAL_PAGE;
    }

    protected String getSelectValue() {
        // A blank value or the literal text "null", after trimming, falls back to the property's
        // current value from TagUtil.getPropertyValue; otherwise value is returned untrimmed.
        if (value != null && !"".equals(value.trim()) && !"null".equals(value.trim())) {
            return value;
        } else {
            return TagUtil.getPropertyValue(pageContext, property);
        }
    }
}
