/*
 * Expands one JSP tag into a series of grid edit columns, one for each row returned by a
 * dictionary query. The container sets the tag's attributes through the bean setters. doStartTag
 * then builds SQL from keyCol, the current login's aaa027 value and batchFilter, and runs it
 * through HList. For each row it creates a GridEditColumnTag, copies every matching attribute onto
 * it, and overrides the per-row values dataIndex, header and isLast. It then runs that column's
 * doStartTag and doEndTag directly, passing on this tag's pageContext, so the columns come out in
 * query order.
 */
package com.nordano.odin.taglib.ss.html.grid;

import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.odin.framework.util.commform.ObjectUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 从字典表中获得批量列数据
 */
public class GridBatchColumnTag  extends BodyTagSupport {
	private String  valueCol;//批量列的代码类型（editor为select时使用）
	private String  keyCol;//对应sbdv_aa10表中的aaa100
	private String  batchFilter ;//对应sbdv_aa10表中的另加查询条件；例如：batchFilter="aaa105 ='yes'"，以select开头时作为完整查询语句
	/**
	 * Defaults to an empty string so doStartTag can use it as a prefix of each row's aaa103 text.
	 * Only an explicit null makes the header the row text alone.
	 */
	private String  header = "";
	/**
	 * Only the literal "true" counts, and it marks just the final generated column as last.
	 */
	private String  isLast;
	private String  p = "";
	private String  gridName;
	private String  width;
	private String  sortable;
	private String  dataIndex;
	private String  countType;
	/**
	 * Defaults to "text". The value "select" makes doStartTag give each column a code type built
	 * from valueCol.
	 */
	private String  editor = "text";
	private String  hidden;
	private String  selectData;
	private String  renderer;
	private String summaryRenderer;
	private String  required;
	private String  codeType;
	private String  filter;
	private String  edited;
	private String  align;	
	private String  decimalPrecision;
	private String  maxLength;
	private String  minLength;
	private String  maxValue;
	private String  minValue;
	private String  format;
	private String  pageSize;
	private String  url;	
	private String  hideTrigger;
	private String  minChars;
	private String  displayField;
	private String  tpl;
	private String  onSelect;
	private String  store;
	private String upperOrLower;
	private String selectOnFocus;
	private String queryDelay;
	private String maxHeight;
	private String onKeyDown;
	
	public String getIsLast() {
		return isLast;
	}
	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public String getP() {
		return p;
	}
	public void setP(String p) {
		this.p = p;
	}
	/**
	 * @return valueCol
	 */
	public String getValueCol() {
		return valueCol;
	}
	/**
	 * @param valueCol
	 */
	public void setValueCol(String valueCol) {
		this.valueCol = valueCol;
	}
	/**
	 * @return keyCol
	 */
	public String getKeyCol() {
		return keyCol;
	}
	/**
	 * @param keyCol
	 */
	public void setKeyCol(String keyCol) {
		this.keyCol = keyCol;
	}
	/**
	 * @return batchFilter
	 */
	public String getBatchFilter() {
		return batchFilter;
	}
	/**
	 * @param batchFilter
	 */
	public void setBatchFilter(String batchFilter) {
		this.batchFilter = batchFilter;
	}
	public String getGridName() {
		return gridName;
	}
	public void setGridName(String gridName) {
		this.gridName = gridName;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getSortable() {
		return sortable;
	}
	public void setSortable(String sortable) {
		this.sortable = sortable;
	}
	public String getDataIndex() {
		return dataIndex;
	}
	public void setDataIndex(String dataIndex) {
		this.dataIndex = dataIndex;
	}
	public String getCountType() {
		return countType;
	}
	public void setCountType(String countType) {
		this.countType = countType;
	}
	public String getEditor() {
		return editor;
	}
	public void setEditor(String editor) {
		this.editor = editor;
	}
	public String getHidden() {
		return hidden;
	}
	public void setHidden(String hidden) {
		this.hidden = hidden;
	}
	public String getSelectData() {
		return selectData;
	}
	public void setSelectData(String selectData) {
		this.selectData = selectData;
	}
	public String getRenderer() {
		return renderer;
	}
	public void setRenderer(String renderer) {
		this.renderer = renderer;
	}
	public String getSummaryRenderer() {
		return summaryRenderer;
	}
	public void setSummaryRenderer(String summaryRenderer) {
		this.summaryRenderer = summaryRenderer;
	}
	public String getRequired() {
		return required;
	}
	public void setRequired(String required) {
		this.required = required;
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
	public String getEdited() {
		return edited;
	}
	public void setEdited(String edited) {
		this.edited = edited;
	}
	public String getAlign() {
		return align;
	}
	public void setAlign(String align) {
		this.align = align;
	}
	public String getDecimalPrecision() {
		return decimalPrecision;
	}
	public void setDecimalPrecision(String decimalPrecision) {
		this.decimalPrecision = decimalPrecision;
	}
	public String getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
	public String getMinLength() {
		return minLength;
	}
	public void setMinLength(String minLength) {
		this.minLength = minLength;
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
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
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
	public String getDisplayField() {
		return displayField;
	}
	public void setDisplayField(String displayField) {
		this.displayField = displayField;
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
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public String getUpperOrLower() {
		return upperOrLower;
	}
	public void setUpperOrLower(String upperOrLower) {
		this.upperOrLower = upperOrLower;
	}
	public String getSelectOnFocus() {
		return selectOnFocus;
	}
	public void setSelectOnFocus(String selectOnFocus) {
		this.selectOnFocus = selectOnFocus;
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

	public String getOnKeyDown() {
		return onKeyDown;
	}
	public void setOnKeyDown(String onKeyDown) {
		this.onKeyDown = onKeyDown;
	}
	
	@Override
	public int doStartTag() throws JspException {
		// keyCol must be set. It is upper-cased here, outside the try block, so a null keyCol
		// escapes as a NullPointerException instead of being printed. Rows are limited to the
		// current login's aaa027.
		String sql="select aaa102,aaa103 from sbdv_aa10 where aaa100='"
			+keyCol.toUpperCase()+"' and aaa027='"+LoginManager.getCurrentAaa027()+"'";
		if(!ObjectUtil.equals(batchFilter, "")){
			sql+=" and ("+batchFilter+")";
		}
		// The ordering is appended before the select check below. A full statement in batchFilter
		// therefore replaces both the filter and this ordering, and must supply its own order by.
		sql+=" order by eaa236,aaa102";
		//batchFilter以select开头时直接作为完整查询语句
		if(!ObjectUtil.equals(batchFilter, "") && batchFilter.trim().startsWith("select")){
				sql=batchFilter;
			}
		// Any failure in the query or in building a column is printed and ends the loop. Columns
		// already written stay on the page, and the tag still returns normally.
		try {
			HList list=new HList(sql);
			for (int i = 0; i < list.getRowCount(); i++) {
				//横向项目，按字典数据逐条动态生成grid column
				GridEditColumnTag columnTag = new GridEditColumnTag();
				// Copies each readable property of this tag onto the matching writable property of
				// the new column, so attributes such as renderer or url pass through unchanged.
				// The setters that follow overwrite the per-row values.
				BeanUtils.copyProperties(columnTag, this);
				columnTag.setWidth(getWidth());
				
				// Example: with isLast="true" and three rows, rows 0 and 1 get null and row 2 gets
				// "true". With isLast unset, every column gets null, clearing whatever the copy
				// brought over.
				if("true".equals(getIsLast()) && i==list.getRowCount()-1){
					columnTag.setIsLast("true");
				}else{
					columnTag.setIsLast(null);	
				}
				columnTag.setP(getP());
				// Only a select editor has its codeType replaced by the upper-cased valueCol.
				// Other editors keep the codeType copied from this tag.
				if("select".equals(getEditor())){
					columnTag.setCodeType(valueCol.toUpperCase());	
				}
				columnTag.setEditor(getEditor());
				columnTag.setPageContext(pageContext);
				// Joins valueCol, keyCol and the row's aaa102 code, then lower-cases the result.
				// For example, valueCol "Rate", keyCol "Item" and code "A1" give "z_rate_item_a1".
				columnTag.setDataIndex(("z_"+valueCol+"_"+keyCol+"_"+list.getString("aaa102", i)).toLowerCase());
				if(getHeader()!=null){
					columnTag.setHeader(getHeader()+list.getString("aaa103", i));
				}else{
					columnTag.setHeader(list.getString("aaa103", i));
				}
				// Runs the generated tag's start and end with no body, once per row, so each
				// column is emitted before the next row is read.
				columnTag.doStartTag();
				columnTag.doEndTag();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns BodyTagSupport's default, which asks the container to buffer this tag's body.
		// The columns have already been produced by this point.
		return super.doStartTag();
	}

}
