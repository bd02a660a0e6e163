package com.nordano.odin.taglib.grid;

import com.nordano.odin.framework.comm.CodeManager;
import com.nordano.odin.taglib.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 
 * @see ColumnModel The config options applying to ColumnModel's columns are as
 *      follows: id : String The id of the column (defaults to the column index
 *      in the ColumnModel). This id must not be "0". If specified, it can be
 *      referred to in other methods of this class. header : Mixed (Optional)The
 *      header displayed in the Grid view. footer : Mixed(Optional) Any footer
 *      text that will be displayed in the Grid's GridSummaryView if one was
 *      configured. dataIndex : String (Optional) The name of the field in the
 *      grid's Ext.data.Store's Ext.data.Record definition from which to draw
 *      the column's value. If not specified, the column's index is used as an
 *      index into the Record. Do not set this option, and set the sortable
 *      option to false if this column is not intended for use as an actual data
 *      column. This may be useful when using a Grid as a "shell" for a GridView
 *      which has its own renderer method. renderer : Function (Optional) For
 *      custom data content (e.g. coloring a value based on its);, you can
 *      specify a rendering function. This function will be called for each
 *      visible row when the Grid needs to render the column. Note that the data
 *      value for the cell is retrieved from the row record according to the
 *      dataIndex config option. See also Ext.util.Format for some handy
 *      pre-prepared numeric formatting functions, and you may about Grid
 *      Renderers for information about writing high performance renderers. If
 *      not specified, the default renderer uses the raw data value. This is
 *      passed four parameters: value : Mixed The data value for the cell.
 *      metadata : Object A collection of metadata about the current cell; can
 *      be used or modified by the renderer. id : String The id of the cell.
 *      style : String A CSS style string to apply to the containing TD element.
 *      record : Ext.data.Record The record from which the data was extracted.
 *      rowIndex : Number The row index which is being rendered. colIndex :
 *      Number The column index within the row. store : Ext.data.Store The store
 *      which is providing the data Object. editor : Object (Optional) For
 *      editor Object, such as a return new Ext.grid.GridEditor(new Ext.form.TextField()).
 *      sortable : Boolean (Optional) True if sorting is to be allowed on this
 *      column. Defaults to the value of the defaultSortable property. Whether
 *      local/remote sorting is used is specified in Ext.data.Store.remoteSort.
 *      hidden : Boolean (Optional) True to hide the column. fixed : Boolean
 *      (Optional) True if the column width cannot be changed. Defaults to
 *      false. resizable : Boolean (Optional) False to disable column resizing.
 *      Defaults to true. menuDisabled : Boolean (Optional) True to disable the
 *      column menu. Defaults to false. dataIndex : String (Optional) Refers to
 *      the data object property name which the column gets its data from.
 *      Defaults to the column's configured index in the Ext.data.Record object
 *      which provides data for the GridView. css : String (Optional) A CSS
 *      class name to add to all cells (including the header) in this column. 
 *
 *         grid列
 */
public class GridColumnTag extends BodyTagSupport {

	// grid名称
	private String gridName;

	// column id
	private String id;

	private String editorId;

	// 列标题
	private String header;

	// 列宽
	private String width;

	// 排序
	private String sortable;

	// data
	private String dataIndex;

	// 统计类型 count,sum,average,max,min
	private String countType;

	// 列 结束标签isLast
	private String isLast;

	// 编辑器 text,select,checkbox,date,numeric
	private String editor;

	// 编辑器处理 字符串形式的json数据
	private String selectData;

	// 必填字段
	private String required;

	// 字典编号
	private String codeType;

	// 为自定义增加过滤字段
	private String filter;

	// 是否隐藏
	private String hidden;

	// 渲染函数
	private String renderer;

	// 自定义统计方法
	private String summaryRenderer;
	// 是否可编辑
	private String edited = "false";

	// checkbox列是否靠左浮动
	private String checkBoxFloat;
	
	private String align;

	// 用于存放numberField 的精度
	private String decimalPrecision;

	// maxLength
	private String maxLength;

	// 最小长度
	private String minLength;

	// 最大值
	private String maxValue;

	// 最小值
	private String minValue;

	// 转换格式
	private String format;

	private String pageSize;

	// Triggers a query request
	private String url;

	private String hideTrigger;

	// The minimum number of characters the user must type before a query
	private String minChars;

	// display on the select list
	private String displayField;

	//A tag that can be used to display options in the dropdown list. Required and template specified in XTemplate syntax.
	//<div class="x-combo-list-item" >{lbl}</div>
	private String tpl;

	// 选择列表时触发
	private String onSelect;

	// Select Store
	private String store;

	// 首字母大小写
	private String upperOrLower;
	
	private String selectOnFocus;

	private String queryDelay;

	private String maxHeight;
	
	private String onKeyDown;

	private String checkBoxClick;
	private String checkBoxSelectAllClick;
	
	//pickerwindow中是否回车到下一个表格添加数据
	private String isAutoNext="true";
	
	
	public String getIsAutoNext() {
		return isAutoNext;
	}

	public void setIsAutoNext(String isAutoNext) {
		this.isAutoNext = isAutoNext;
	}

	public String getCheckBoxSelectAllClick() {
		return checkBoxSelectAllClick;
	}

	public void setCheckBoxSelectAllClick(String checkBoxSelectAllClick) {
		this.checkBoxSelectAllClick = checkBoxSelectAllClick;
	}

	public String getCheckBoxClick() {
		return checkBoxClick;
	}

	public void setCheckBoxClick(String checkBoxClick) {
		this.checkBoxClick = checkBoxClick;
	}

	public String getSelectOnFocus() {
		return selectOnFocus;
	}

	public void setSelectOnFocus(String selectOnFocus) {
		this.selectOnFocus = selectOnFocus;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getOnSelect() {
		return onSelect;
	}

	public void setOnSelect(String onSelect) {
		this.onSelect = onSelect;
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

	public String getEdited() {
		return edited;
	}

	public void setEdited(String edited) {
		this.edited = edited;
	}

	public String getHidden() {
		return hidden;
	}

	public void setHidden(String hidden) {
		this.hidden = hidden;
	}

	public int doEndTag() throws JspException {
		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		// The grid name is resolved first because the select renderer and the checkbox handlers
		// below embed it. Select options are fetched from CodeManager only when selectData is
		// absent, codeType is non-empty and no url is given.
		gridName = TagUtil.getColTagGridName(gridName, this);
		// 类型为select 则判断是否存在数据
		if (this.getEditor() != null && this.getEditor().equals("select")) {
			// 如果codetype 为空 则使用dataIndex
			if ((this.getCodeType() == null || this.getCodeType().equals(""))
					&& this.getSelectData() == null) {
				// With neither codeType nor selectData, the dictionary code is the upper-cased
				// dataIndex, e.g. "sex" gives "SEX". This requires dataIndex to be set.
				this.setCodeType(this.getDataIndex().toUpperCase());
			}
			// 获取数据 数组format
			if (this.getSelectData() == null && this.getCodeType() != null
					&& !this.getCodeType().equals("")
					&& (this.getUrl() == null || this.getUrl().equals(""))) {
				// 为自定义增加过滤功能
				this.setSelectData(CodeManager.getArrayCode(this.getCodeType(),
						this.getFilter()));
			}
		}

		// 默认为false
		checkBoxFloat = (checkBoxFloat == null) ? "false" : checkBoxFloat;

		// Emits one column config object. A comma follows unless isLast is set, so consecutive
		// tags form one array.
		StringBuffer out = new StringBuffer();
		out.append("{");
		if (this.id != null) {
			out.append("id:'" + this.id + "',");
		}

		// header
		if (header == null) {
			out.append("header: " + "\"" + this.dataIndex + "\"" + ",");
		} else if (editor != null
				&& editor.equals("checkbox")
				&& header.toLowerCase().equals("selectall")) {
			// The header becomes a select-all box with id "selectall_<grid>_<dataIndex>". Its
			// onclick calls odin.selectAllFuncForE3 and then the optional checkBoxSelectAllClick,
			// both with the grid name and dataIndex in double quotes.
			out.append("header: "
					+ "\"<div class='x-grid3-check-col-td'><div class='x-grid3-check-col' alowCheck='"
					+ ((getEdited() != null && getEdited().equals("false")) ? "false"
							: "true") 
					+ "' id='selectall_"
					+ gridName
					+ "_"
					+ dataIndex
					+ "' "
					+ "onclick='odin.selectAllFuncForE3(\\\""
					+ gridName
					+ "\\\",this,\\\""
					+ dataIndex
					+ "\\\");"
					+ ((checkBoxSelectAllClick == null) ? "" :(checkBoxSelectAllClick+"(\\\""+gridName+"\\\",\\\""+dataIndex+"\\\");"))
					+ "'></div></div>\","
					);
			// Forced off so a click on the select-all box does not also sort the column.
			sortable = "false";
		} else {
			out.append("header: " + "\"" + header + "\"" + ",");
		}

		// width
		out.append(" width: " + ((this.width == null) ? "40" : this.width)
				+ ", ");

		// sortable
		out.append("sortable: "
				+ ((this.sortable == null) ? "true" : this.sortable) + ",");
		// Written unquoted. It defaults to "true".
		out.append("isAutoNext:"+isAutoNext+",");

		// summary
		if (this.countType != null) {
			out.append("summaryType: '" + this.countType + "',");
		}
		if (this.summaryRenderer != null) {
			out.append("summaryRenderer: " + this.summaryRenderer + ",");
		}

		// editor or 渲染函数
		if (this.renderer == null && this.editor != null
				&& this.editor.equals("date")) {
			out.append("renderer:odin.renderDate,");
		} else if (this.renderer == null && this.editor != null
				&& this.editor.equals("select")) {
			out.append("renderer:function(a,b,c,d,e,f)"
					+ "{var v=odin.doGridSelectColRender('"
					+ this.getGridName() + "','" + this.getDataIndex()
					+ "'"+","
							+ "a,b,c,d,e,f"
							+ ");return odin.renderEdit(v,b,c,d,e,f);},");
		} else if (this.renderer == null && this.editor != null
				&& this.editor.equals("checkbox") && checkBoxFloat.equals("false")) {
			out.append("renderer:");
			out
					.append("function(value, params, record,rowIndex,colIndex,ds){");
			out.append("var rtn = '';");
			out.append("params.css=' x-grid3-check-col-td';");
			out.append("if(value==true || value=='true'){");
			// Both boolean true and the string 'true' count as checked.
			out.append("rtn=\"<div class='x-grid3-check-col-on' alowCheck='"
							+ ((this.edited != null && this.edited.equals("false")) ? "false"
									: "true")
							+ "' onclick='odin.accCheckedForE3(this," +
									"\"+rowIndex+\",\"+colIndex+\",\\\""
							+ this.dataIndex + "\\\",\\\""
							+ ((this.gridName == null) ? "" : this.gridName)
							+ "\\\");"
							+ ((this.checkBoxClick == null )?"":(this.checkBoxClick+"(\"+rowIndex+\",\"+colIndex+\",\\\""+ this.dataIndex + "\\\",\\\""+ ((this.gridName == null) ? "" : this.gridName) + "\\\");"))
							+ "'></div>\";");
			out.append("}else{");
			out.append("rtn=\"<div class='x-grid3-check-col' alowCheck='"
							+ ((this.edited != null && this.edited.equals("false")) ? "false"
									: "true")
							+ "' onclick='odin.accCheckedForE3(this," +
									"\"+rowIndex+\",\"+colIndex+\",\\\""
							+ this.dataIndex + "\\\",\\\""
							+ ((this.gridName == null) ? "" : this.gridName)
							+ "\\\");"+ ((this.checkBoxClick == null )?"":(this.checkBoxClick+"(\"+rowIndex+\",\"+colIndex+\",\\\""+ this.dataIndex + "\\\",\\\""+ ((this.gridName == null) ? "" : this.gridName) + "\\\");"))
							+ "");
			out.append("'></div>\";");
			out.append("}");
			// Without a grid name, the store is exposed as odin.checkboxds.
			if (this.gridName == null || this.gridName.trim().equals(""))
				out.append("odin.checkboxds = ds;");
			out.append("return odin.renderEdit(rtn,params,record,rowIndex,colIndex,ds);");
			out.append("},");
			// Checkbox columns rendered here therefore always emit editable:false below, whatever
			// was set.
			this.edited = "false";
		} else if (this.renderer != null) {
			// The renderer attribute must name a JS function. Its result, like every branch's,
			// goes through odin.renderEdit with the same six arguments.
			out.append("renderer:function(a,b,c,d,e,f)" + "{var v="
					+ this.renderer
					+ "(a,b,c,d,e,f);return odin.renderEdit(v,b,c,d,e,f);},");

		} else {
			out
					.append("renderer:function(v,b,c,d,e,f){return odin.renderEdit(v,b,c,d,e,f);},");
		}

		// hidden
		out.append("hidden:"
				+ ((this.hidden == null) ? TagConst.GRID_COL_HIDDEN
						: this.hidden) + ",");

		out.append((this.align == null) ? "":"align:'"+this.align+"',");
		
		// edited defaults to "false" and is written unquoted.
		out.append(" editable:" + this.getEdited() + ", ");

		out.append(" dataIndex: '" + this.dataIndex + "'");

		// Editor settings are passed only when editor is set. Unset attributes go into the map as
		// null.
		if (this.editor != null) {
			out.append(",");
			HashMap editorInfo = new HashMap();
			editorInfo.put("required", this.required);
			editorInfo.put("selectData", this.selectData);
			editorInfo.put("dataIndex", this.dataIndex);
			editorInfo.put("decimalPrecision", this.decimalPrecision);
			editorInfo.put("maxLength", this.maxLength);
			editorInfo.put("maxValue", this.maxValue);
			editorInfo.put("minLength", this.minLength);
			editorInfo.put("minValue", this.minValue);
			editorInfo.put("format", this.format);
			editorInfo.put("editorId", this.editorId);
			editorInfo.put("selectOnFocus", this.selectOnFocus);
			editorInfo.put("upperOrLower", this.upperOrLower);

			// config GridField

			String url = this.url;
			if (this.url != null) {
				HttpServletRequest request = (HttpServletRequest) pageContext
						.getRequest();

				// The url is prefixed with the request's context path, as with the window src.
				url = request.getContextPath() + this.url;
			}
			editorInfo.put("pageSize", this.pageSize);
			editorInfo.put("url", url);
			editorInfo.put("hideTrigger", this.hideTrigger);
			editorInfo.put("minChars", this.minChars);
			editorInfo.put("displayField", this.displayField);
			editorInfo.put("tpl", this.tpl);
			editorInfo.put("onSelect", this.onSelect);
			editorInfo.put("store", this.store);
			editorInfo.put("queryDelay", this.queryDelay);
			editorInfo.put("maxHeight", this.maxHeight);
			editorInfo.put("onKeyDown", this.onKeyDown);
			editorInfo.put("isAutoNext", this.isAutoNext);
			
			out.append(TagUtil.getEditColInfo(this.editor, editorInfo));
		}

		out.append("}");
		// The final column must set isLast, or the array ends with a trailing comma.
		if (this.isLast == null) {
			out.append(",");
		}

		// bean reset
		this.setCodeType(null);
		this.setSelectData(null);

		ResponseUtils.write(pageContext, out.toString());
		return super.doStartTag();
	}

	public String getDataIndex() {
		return dataIndex;
	}

	public void setDataIndex(String dataIndex) {
		this.dataIndex = dataIndex;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsLast() {
		return isLast;
	}

	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}

	public String getSortable() {
		return sortable;
	}

	public void setSortable(String sortable) {
		this.sortable = sortable;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getCountType() {
		return countType;
	}

	public void setCountType(String countType) {
		this.countType = countType;
	}

	public String getRenderer() {
		return renderer;
	}

	public void setRenderer(String renderer) {
		this.renderer = renderer;
	}

	public String getEditor() {
		return editor;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public String getSelectData() {
		return selectData;
	}

	public void setSelectData(String selectData) {
		this.selectData = selectData;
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

	public String getSummaryRenderer() {
		return summaryRenderer;
	}

	public void setSummaryRenderer(String summaryRenderer) {
		this.summaryRenderer = summaryRenderer;
	}

	public String getCheckBoxFloat() {
		return checkBoxFloat;
	}

	public void setCheckBoxFloat(String checkBoxFloat) {
		this.checkBoxFloat = checkBoxFloat;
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

	public String getEditorId() {
		return editorId;
	}

	public void setEditorId(String editorId) {
		this.editorId = editorId;
	}

	public String getUpperOrLower() {
		return upperOrLower;
	}

	public void setUpperOrLower(String upperOrLower) {
		this.upperOrLower = upperOrLower;
	}

	/**
	 * @return the gridName
	 */
	public String getGridName() {
		return gridName;
	}

	/**
	 * @param gridName
	 *            the gridName to set
	 */
	public void setGridName(String gridName) {
		this.gridName = gridName;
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

	public String getQueryDelay() {
		return queryDelay;
	}

	public void setQueryDelay(String queryDelay) {
		this.queryDelay = queryDelay;
	}

}
