/*
 * Renders one form editor per row of a code-table query. doStartTag builds SQL for the code values
 * (aaa102) and display texts (aaa103) of the type named by keyCol, scoped to
 * LoginManager.getCurrentAaa027(). batchFilter either narrows that query or, if it starts with
 * "select", replaces it. For each row it creates the editor tag chosen by batchEditor, copies this
 * tag's attributes onto it and gives it a row-specific label and property name. It then runs that
 * editor's start and end tags directly, so the editors are written before this tag's body.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.odin.framework.privilege.util.BeanUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.taglib.html.TextTag;

public class BatchEditTag extends BodyTagSupport {
    private String valueCol;
    private String keyCol;
    private String batchFilter;
    /**
     * Chooses the editor class built for each row. Only "select", "text", "number" and "date"
     * produce one, and "text" applies when the attribute is omitted.
     */
    private String batchEditor = "text";

    private String label;
    private String labelSpanId;
    private String required;
    
    private String colspan;
    private String editor;
    private String data;
    
	/**
	 * From here on, doStartTag itself reads only p; the other fields are held for the
	 * BeanUtil.propertyCopy call that runs before each editor is rendered.
	 */
	private String width;
	private String defaultValue;
	private String codeType;
	private String filter;
	private String displayField;
	private String valueField;
	private String validator;
	private String invalidText;
	private String tpl;
	private String selectOnFocus;
	private String pageSize;
	private String url;
	private String hideTrigger;
	private String minChars;
	private String queryDelay;
	private String maxHeight;
	private String allAsItem;
	private String valueNotFoundText;
	private String listWidth;
	
	private String mask;
	/**
	 * Date-time pattern that stays in effect unless the page sets format.
	 */
	private String format = "Y-m-d H:i:s";
	/**
	 * Defaults to empty and is passed explicitly to the text, number and date editors after the
	 * copy.
	 */
	private String p = "";
	private String decimalPrecision;

	private String align;
	private String isMoney;
	private String isPercent;
	private String isPercentOrNot;
	
	private String hidden;
	private String maxValue;
	private String minValue;
	
	private String tooltip;
	private String inputType;
	
    public String getBatchEditor() {
		return batchEditor;
	}
	
	public void setBatchEditor(String batchEditor) {
		this.batchEditor = batchEditor;
	}
	
	public String getValueCol() {
		return valueCol;
	}
	
	public void setValueCol(String valueCol) {
		this.valueCol = valueCol;
	}
	
	public String getKeyCol() {
		return keyCol;
	}
	
	public void setKeyCol(String keyCol) {
		this.keyCol = keyCol;
	}
	
	public String getBatchFilter() {
		return batchFilter;
	}
	
	public void setBatchFilter(String batchFilter) {
		this.batchFilter = batchFilter;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	
	public String getLabelSpanId() {
		return labelSpanId;
	}
	
	public void setLabelSpanId(String labelSpanId) {
		this.labelSpanId = labelSpanId;
	}
	
	public String getRequired() {
		return required;
	}
	
	public void setRequired(String required) {
		this.required = required;
	}
	
	public String getColspan() {
		return colspan;
	}
	
	public void setColspan(String colspan) {
		this.colspan = colspan;
	}
	
	public String getEditor() {
		return editor;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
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

	public String getDisplayField() {
		return displayField;
	}

	public void setDisplayField(String displayField) {
		this.displayField = displayField;
	}

	public String getValueField() {
		return valueField;
	}

	public void setValueField(String valueField) {
		this.valueField = valueField;
	}

	public String getValidator() {
		return validator;
	}

	public void setValidator(String validator) {
		this.validator = validator;
	}

	public String getInvalidText() {
		return invalidText;
	}

	public void setInvalidText(String invalidText) {
		this.invalidText = invalidText;
	}

	public String getTpl() {
		return tpl;
	}

	public void setTpl(String tpl) {
		this.tpl = tpl;
	}

	public String getSelectOnFocus() {
		return selectOnFocus;
	}

	public void setSelectOnFocus(String selectOnFocus) {
		this.selectOnFocus = selectOnFocus;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHideTrigger() {
		return hideTrigger;
	}

	public void setHideTrigger(String hideTrigger) {
		this.hideTrigger = hideTrigger;
	}

	public String getMinChars() {
		return minChars;
	}

	public void setMinChars(String minChars) {
		this.minChars = minChars;
	}

	public String getQueryDelay() {
		return queryDelay;
	}

	public void setQueryDelay(String queryDelay) {
		this.queryDelay = queryDelay;
	}

	public String getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(String maxHeight) {
		this.maxHeight = maxHeight;
	}

	public String getAllAsItem() {
		return allAsItem;
	}

	public void setAllAsItem(String allAsItem) {
		this.allAsItem = allAsItem;
	}

	public String getValueNotFoundText() {
		return valueNotFoundText;
	}

	public void setValueNotFoundText(String valueNotFoundText) {
		this.valueNotFoundText = valueNotFoundText;
	}

	public String getListWidth() {
		return listWidth;
	}

	public void setListWidth(String listWidth) {
		this.listWidth = listWidth;
	}
	
	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public String getFormat() {
		return format;
	}
	
	public void setFormat(String format) {
		this.format = format;
	}
	
	public String getP() {
		return p;
	}
	
	public void setP(String p) {
		this.p = p;
	}

	public String getDecimalPrecision() {
		return decimalPrecision;
	}

	public void setDecimalPrecision(String decimalPrecision) {
		this.decimalPrecision = decimalPrecision;
	}
	
	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getIsMoney() {
		return isMoney;
	}

	public void setIsMoney(String isMoney) {
		this.isMoney = isMoney;
	}
	
	public String getIsPercent() {
		return isPercent;
	}

	public void setIsPercent(String isPercent) {
		this.isPercent = isPercent;
	}

	public String getIsPercentOrNot() {
		return isPercentOrNot;
	}

	public void setIsPercentOrNot(String isPercentOrNot) {
		this.isPercentOrNot = isPercentOrNot;
	}
	
	public String getHidden() {
		return hidden;
	}
	
	public void setHidden(String hidden) {
		this.hidden = hidden;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}
	
	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public int doStartTag() throws JspException {
		
		// keyCol must be set: toUpperCase runs outside the try, so a null keyCol ends the tag with
		// an exception before any editor is written.
		String sql = "select aaa102,aaa103 from sbdv_aa10 " +
				"where aaa100='" + this.keyCol.toUpperCase() + "' and aaa027='"+LoginManager.getCurrentAaa027()+"'";
		// A non-empty filter is wrapped in parentheses and ANDed onto the where clause, e.g.
		// "aaa102 like '1%'" gives "... and (aaa102 like '1%')".
		if(!ObjectUtil.equals(batchFilter, "")){
			sql += " and ("+this.batchFilter+")";
		}
		// Rows are ordered by eaa236 and then by code, so the editors appear in that order.
		sql += " order by eaa236,aaa102";
		// a batch filter that is a complete select statement replaces the generated query
		if(!ObjectUtil.equals(batchFilter, "") && this.batchFilter.trim().startsWith("select")) {
			// The prefix check is case-sensitive after trimming. A replacement query drops the
			// order by above, and it must itself return columns named aaa102 and aaa103, because
			// the loop reads them by name.
			sql = batchFilter;
		}
		try {
			// The query runs once, and each returned row yields exactly one editor.
			HList hl = new HList(sql);
			for (int i = 0; i < hl.getRowCount(); i++) {
				// Only the four editor names below assign t. With any other batchEditor, t stays
				// null, setProperty throws, and the catch ends the loop so no rows render.
				TextTag t = null;
				if("select".equals(this.getBatchEditor())){
					t = new ComboBoxTag();
					// The copy runs first so that the row-specific label set next overrides the
					// copied one. The page context is set so the new editor can write to this
					// page.
					BeanUtil.propertyCopy(this, t);
					t.setPageContext(pageContext);
					// A given label is used as a prefix to the row's display text, e.g. label
					// "Rate " and aaa103 "Annual" give "Rate Annual".
					if(this.getLabel()!=null){
						((ComboBoxTag)t).setLabel(this.getLabel()+hl.getString("aaa103", i));
					}else{
						((ComboBoxTag)t).setLabel(hl.getString("aaa103", i));
					}
				}
				if("text".equals(this.getBatchEditor())){
					t = new TextEditTag();
					BeanUtil.propertyCopy(this, t);
					t.setPageContext(pageContext);
					// p is set again after the copy so that each text, number and date editor
					// carries this tag's p value.
					if(this.getLabel()!=null){
						((TextEditTag)t).setLabel(this.getLabel()+hl.getString("aaa103", i));
						((TextEditTag)t).setP(this.getP());
					}else{
						((TextEditTag)t).setLabel(hl.getString("aaa103", i));
						((TextEditTag)t).setP(this.getP());
					}
				}
				if("number".equals(this.getBatchEditor())){
					t = new NumberEditTag();
					BeanUtil.propertyCopy(this, t);
					t.setPageContext(pageContext);
					if(this.getLabel()!=null){
						((NumberEditTag)t).setLabel(this.getLabel()+hl.getString("aaa103", i));
						((NumberEditTag)t).setP(this.getP());
					}else{
						((NumberEditTag)t).setLabel(hl.getString("aaa103", i));
						((NumberEditTag)t).setP(this.getP());
					}
				}
				if("date".equals(this.getBatchEditor())){
					t = new DateEditTag();
					BeanUtil.propertyCopy(this, t);
					t.setPageContext(pageContext);
					if(this.getLabel()!=null){
						((DateEditTag)t).setLabel(this.getLabel()+hl.getString("aaa103", i));
						((DateEditTag)t).setP(this.getP());
					}else{
						((DateEditTag)t).setLabel(hl.getString("aaa103", i));
						((DateEditTag)t).setP(this.getP());
					}
				}
				// The property name is unique per row, e.g. valueCol "Amt", keyCol "TYPE" and code
				// "01" give "z_amt_type_01".
				t.setProperty(("z_" + this.valueCol + "_" + this.keyCol + "_" + hl.getString("aaa102", i)).toLowerCase());
				// Each editor gets this tag's parent, so the editors act as siblings inside the
				// enclosing tag rather than as children of this one.
				t.setParent(this.getParent());
				// Calling start and end directly writes each editor's markup at once, in row
				// order.
				t.doStartTag();
				t.doEndTag();
			}
		} catch(Exception e) {
			// Any failure in querying or rendering is only printed. Rows already written stay on
			// the page, and doStartTag still returns normally.
			e.printStackTrace();
		}
		
		// BodyTagSupport's default asks the container to buffer the body, which is output after
		// all generated editors.
		return super.doStartTag();
	}
}
