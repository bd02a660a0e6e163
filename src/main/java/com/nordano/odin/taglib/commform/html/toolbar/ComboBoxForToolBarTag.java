/*
 * Writes one Ext ComboBox as a JavaScript object-literal item for an enclosing toolbar items
 * array. doStartTag builds the config from the tag attributes, with defaults for the store,
 * loading text, width, page size and trigger visibility, and adds the optional entries only when
 * they are set. It adds a comma after the item unless isLast is "true". doEndTag writes an empty
 * string, so all output comes from the start tag.
 */
package com.nordano.odin.taglib.commform.html.toolbar;

import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.taglib.commform.util.TagConst;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class ComboBoxForToolBarTag extends BodyTagSupport {
	
	private String property;
	
	/**
	 * A JavaScript expression for the data store; when unset, the config refers to a page variable
	 * named ds, which must then exist.
	 */
	private String store;

	private String isLast;
	
	private String width;
	
	private String loadingText;
	
	private String displayField;
	
	private String pageSize;
	
	private String hideTrigger;
	
	/**
	 * tpl, onSelect, minChars, maxHeight, disableKeyFilter and maskRe are written unquoted, so
	 * each must be a valid JavaScript expression.
	 */
	private String tpl;
	
	private String onSelect;
	
	private String minChars;
	
	private String emptyText;
	
	private String maxHeight;
	
	private String disableKeyFilter;
	
	private String maskRe;
	
	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getLoadingText() {
		return loadingText;
	}

	public void setLoadingText(String loadingText) {
		this.loadingText = loadingText;
	}

	public String getDisplayField() {
		return displayField;
	}

	public void setDisplayField(String displayField) {
		this.displayField = displayField;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getHideTrigger() {
		return hideTrigger;
	}

	public void setHideTrigger(String hideTrigger) {
		this.hideTrigger = hideTrigger;
	}

	public String getTpl() {
		return tpl;
	}

	public void setTpl(String tpl) {
		this.tpl = tpl;
	}

	public String getOnSelect() {
		return onSelect;
	}

	public void setOnSelect(String onSelect) {
		this.onSelect = onSelect;
	}

	public String getIsLast() {
		return isLast;
	}

	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}

	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		ResponseUtils.write(this.pageContext, sb.toString());
		return this.EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("new Ext.form.ComboBox({");
		sb.append("id:'"+this.property+"',");
		// Every entry ends with a comma, so the fixed itemSelector entry written last closes the
		// literal without a trailing comma.
		sb.append(this.store==null?"store: ds,":"store: "+this.store+",");
		sb.append("displayField:'"+this.displayField+"',");
		sb.append("typeAhead: false,");
		// For example, with no loadingText the combo shows "Searching..." while loading.
		sb.append("loadingText: '"+(this.loadingText==null?"Searching...":this.loadingText)+"',");
		sb.append("width: "+(this.width == null?TagConst.TEXT_WIDTH:this.width)+",");
		// A missing pageSize falls back to GlobalNames.PAGE_SIZE, and a missing width to
		// TagConst.TEXT_WIDTH.
		sb.append("pageSize:"+(this.pageSize==null?GlobalNames.PAGE_SIZE:this.pageSize)+",");
		sb.append("hideTrigger:"+(this.hideTrigger==null?"false":this.hideTrigger)+",");
		sb.append(this.tpl==null?"":"tpl: "+this.tpl+",");
		sb.append(this.onSelect==null?"":"onSelect:"+this.onSelect+",");
		sb.append(this.minChars==null?"":"minChars:"+this.minChars+",");
		// emptyText is quoted with single quotes, unlike most optional entries.
		sb.append(this.emptyText==null?"":"emptyText:'"+this.emptyText+"',");
		sb.append(this.maxHeight==null?"":"maxHeight:"+this.maxHeight+",");
		sb.append(this.disableKeyFilter==null?"":"disableKeyFilter:"+this.disableKeyFilter+",");
		sb.append(this.maskRe==null?"":"maskRe:"+this.maskRe+",");
		sb.append("itemSelector: 'div.search-item'");
		sb.append("})");
		if(this.isLast == null || !this.isLast.equals("true")){
			sb.append(",");
		}
		ResponseUtils.write(this.pageContext, sb.toString());
		return this.EVAL_BODY_INCLUDE;
	}
	
	public String getProperty() {
		return property;
	}
	public void setProperty(String property) {
		this.property = property;
	}
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}

	public String getMinChars() {
		return minChars;
	}

	public void setMinChars(String minChars) {
		this.minChars = minChars;
	}

	public String getEmptyText() {
		return emptyText;
	}

	public void setEmptyText(String emptyText) {
		this.emptyText = emptyText;
	}

	public String getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(String maxHeight) {
		this.maxHeight = maxHeight;
	}

	public String getDisableKeyFilter() {
		return disableKeyFilter;
	}

	public void setDisableKeyFilter(String disableKeyFilter) {
		this.disableKeyFilter = disableKeyFilter;
	}

	public String getMaskRe() {
		return maskRe;
	}

	public void setMaskRe(String maskRe) {
		this.maskRe = maskRe;
	}
	
}
