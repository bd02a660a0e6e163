/*
 * Static helpers for a JSP tag library that turn tag attributes into Ext JS configuration text and
 * HTML table markup. Most methods return string fragments that callers splice into generated
 * scripts, so the trailing commas and semicolons they add are part of their contract. The row
 * helpers share layout state with an enclosing HListDivTag: doAutoStartTr advances its cell count
 * before a child renders, and doAutoEndTr reads that same count afterwards to decide whether the
 * table row is closed. getRedhWithProc caches a FunctionVO in the page context so that later calls
 * on the same page reuse it.
 */
package com.nordano.odin.taglib.ss.util;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.commform.NumberUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.StringUtil;
import com.nordano.odin.taglib.ss.html.HListDivTag;
import com.nordano.odin.taglib.ss.html.ImgTag;
import com.nordano.odin.taglib.ss.html.toolbar.ToolBarTag;
import com.nordano.odin.taglib.util.TagUtil;

import java.util.HashMap;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Extends TagUtil so that getEditColInfo can call the vtype, required, date format and decimal
 * precision helpers without qualifying them.
 */
public class SsTagUtil extends TagUtil {

	/**
	 * Private so that the class is only used through its static methods.
	 */
	private SsTagUtil() {
	}

	/**
	 * A row starts when the running cell count first reaches 2, or whenever count modulo cols is
	 * 2. For example, with cols "4" the counts 2, 6 and 10 start rows. A non-numeric cols value
	 * always gives false.
	 */
	public static boolean isRowBegin(int tagCount, String cols) {
		boolean result = false;
		if (NumberUtil.isNumber(cols)) {
			int tmpCols = Integer.parseInt(cols);
			if (tagCount == 2) {
				result = true;
			} else if (tagCount % tmpCols == 2) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * A row ends when the cell count is an exact multiple of cols. For example, with cols "4" the
	 * counts 4 and 8 end rows. A non-numeric cols value gives false.
	 */
	public static boolean isRowEnd(int tagCount, String cols) {
		boolean result = false;
		if (NumberUtil.isNumber(cols)) {
			if (tagCount % Integer.parseInt(cols) == 0) {
				result = true;
			}
		}

		return result;
	}
	/**
	 * Loads the module FunctionVO at most once per page by storing it under "moduleSysfunction" in
	 * the page context. The proc text of the FunctionVO is then passed with field to
	 * StringUtil.decodeExp.
	 */
	public static String getRedhWithProc(String field,PageContext  context){
		FunctionVO vo = null;
	    try {
	    	vo = (FunctionVO)context.getAttribute("moduleSysfunction");
	           if(vo==null){
	        		vo = SysfunctionManager.getModuleSysfunction();
	                context.setAttribute("moduleSysfunction",vo);
	           }
	    } catch (AppException e) {
	    	// Wrapped because AppException is checked, and callers in tag code cannot declare it.
	    	throw new RuntimeException(e);
	     
	    }
		return StringUtil.decodeExp(vo.getProc(), field);
	}
	public static String getRedhConfig(String status) {
		String tmpStatus = "";
		// An empty status falls back to "D", so it renders disabled.
		if (ObjectUtil.equals(status, "")) {
			tmpStatus = "D";
		}else{
			// Upper-casing makes the status codes case-insensitive, so "r" behaves like "R".
			tmpStatus = status.toUpperCase();
		}
		// Each result ends with a comma so that more Ext config properties can follow it directly.
		String result = "";		
		if (ObjectUtil.equals(tmpStatus, "R")) {
			// 必填
			result = "required:true,disabled:false,";
		} else if (ObjectUtil.equals(tmpStatus, "E")) {
			// 可编辑
			result = "disabled:false,";
		} else if (ObjectUtil.equals(tmpStatus, "D")) {
			// 禁用
			result = "disabled:true,";
		}else if(ObjectUtil.equals(tmpStatus, "H")){
			result = "disabled:true,hidden:true,";
		}else{
			// 禁用
			result = "disabled:true,";
		}
		return result;
	}

	/**
	 * Adds "key:value;" to an inline CSS string and inserts the ';' separator only when one is
	 * missing. For example, ("color:red", "width", "10") gives "color:red;width:10;".
	 */
	public static String appendStyleConfig(String cssStyle, String key,
			String value) {
		String result = "";
		// Only the case where both cssStyle and key are null short-circuits to an empty string.
		if (cssStyle == null && key == null) {
			return result;
		}

		if (cssStyle == null || cssStyle.length() == 0) {
			result = key + ":" + value + ";";

		} else if (cssStyle.charAt(cssStyle.length() - 1) == ';') {
			result = cssStyle + key + ":" + value + ";";
		} else {
			result = cssStyle + ";" + key + ":" + value + ";";
		}

		return result;
	}

	/**
	 * Appends "px" unless the value already ends with it, so "120" becomes "120px" and "120px"
	 * stays the same. Null or empty input gives an empty string.
	 */
	public static String appendSuffixPx(String value) {
		String result = "";
		if (value != null && value.length() != 0) {
			if (value.length() >= 3 && value.charAt(value.length() - 1) == 'x'
					&& value.charAt(value.length() - 2) == 'p') {
				result = value;
			} else {
				result = value + "px";
			}
		}
		return result;
	}

	/**
	 * Returns a JavaScript expression for a toolbar.
	 */
	public static String getToolBarInfo(String id, String pageSize,
			String pageString) {
		// The id "pagetoolbar" is matched case-insensitively and builds a new PagingToolbar. Any
		// other id looks up an existing component with Ext.getCmp.
		if (id.toLowerCase().equals("pagetoolbar")) {
			StringBuffer sb = new StringBuffer("");
			// The paging toolbar is bound to a script variable named ds. A blank pageSize falls
			// back to GlobalNames.PAGE_SIZE, and pageString is placed verbatim inside the items
			// array.
			sb
					.append("new Ext.PagingToolbar({pageSize: "
							+ (pageSize == null || pageSize.trim().equals("") ? GlobalNames.PAGE_SIZE
									: pageSize)
							+ ",store: ds,displayInfo: true "
							+ ",items:[" + pageString + "]" + "})");
			return sb.toString();
		} else {
			return "Ext.getCmp('" + id + "')";
		}
	}

	/**
	 * 增加编辑时列行描述
	 * 
	 * @param editor
	 *            编辑器名称
	 * @param editorInfo
	 *            编辑器参数描述
	 */
	public static String getEditColInfo(String editor, HashMap<String, String> editorInfo) {
		// Builds the text "editor: new Ext.form.<Type>({...})" for a grid column. Each optional
		// property is written only when its key is present in editorInfo, and each one carries its
		// own trailing comma.
		StringBuffer editorDesc = new StringBuffer();
		String required = editorInfo.get("required");
		String mask = editorInfo.get("mask");
		String decimalPrecision = editorInfo.get("decimalPrecision");
		String format = editorInfo.get("format");

		String maxLength = editorInfo.get("maxLength");
		String maxValue = editorInfo.get("maxValue");

		String minLength = editorInfo.get("minLength");
		String minValue = editorInfo.get("minValue");
		String editorId = editorInfo.get("editorId");
		String upperOrLower = editorInfo.get("upperOrLower");
		String onKeyDown = editorInfo.get("onKeyDown");
		String css = editorInfo.get("css");
		String editerHeight = editorInfo.get("editerHeight");

		editorDesc.append(" editor: new Ext.form.");

		if (editor.equals("text")) {
			editorDesc.append("TextField({");
			editorDesc.append((maxLength == null ? "" : "maxLength:"
					+ maxLength + ","));
			editorDesc.append((minLength == null ? "" : "minLength:"
					+ minLength + ","));
			editorDesc.append((css == null ? "" : "style:'"
					+ css + "',"));
			editorDesc.append((editerHeight == null ? "" : "height:"
					+ editerHeight + ","));
			editorDesc.append(getVtype(mask));
			editorDesc.append(getRequired(required));

		} else if (editor.equals("textarea")) {
			editorDesc.append("TextArea({");
			editorDesc.append("onShow:function(){this.setHeight(100)},");
			editorDesc.append((maxLength == null ? "" : "maxLength:"
					+ maxLength + ","));
			editorDesc.append((minLength == null ? "" : "minLength:"
					+ minLength + ","));
			editorDesc.append((css == null ? "" : "style:'"
					+ css + "',"));
			editorDesc.append((editerHeight == null ? "" : "height:"
					+ editerHeight + ","));
			editorDesc.append(getVtype(mask));
			editorDesc.append(getRequired(required));

		} else if (editor.equals("date")) {
			editorDesc.append("DateField({");
			editorDesc.append((maxLength == null ? "" : "maxLength:"
					+ maxLength + ","));
			editorDesc.append((minLength == null ? "" : "minLength:"
					+ minLength + ","));
			editorDesc.append((maxValue == null ? "" : "maxValue:"
					+ maxValue + ","));
			editorDesc.append((minValue == null ? "" : "minValue:"
					+ minValue + ","));
			editorDesc.append((css == null ? "" : "style:'"
					+ css + "',"));
			editorDesc.append((editerHeight == null ? "" : "height:"
					+ editerHeight + ","));
			editorDesc.append(getDateFormat(format));
			editorDesc.append(getRequired(required));

		} else if (editor.equals("number")) {
			editorDesc.append("NumberField({");
			editorDesc.append("style: 'text-align: right',");
			editorDesc.append((maxLength == null ? "" : "maxLength:"
					+ maxLength + ","));
			editorDesc.append((minLength == null ? "" : "minLength:"
					+ minLength + ","));
			editorDesc.append((maxValue == null ? "" : "maxValue:"
					+ maxValue + ","));
			editorDesc.append((minValue == null ? "" : "minValue:"
					+ minValue + ","));
			editorDesc.append((css == null ? "" : "style:'"
					+ css + "',"));
			editorDesc.append((editerHeight == null ? "" : "height:"
					+ editerHeight + ","));
			editorDesc.append(getDecimalPrecision(decimalPrecision));
			editorDesc.append(getRequired(required));

		} else if (editor.equals("select")) {
			String pageSize = editorInfo.get("pageSize");
			String url = editorInfo.get("url");
			String hideTrigger = editorInfo.get("hideTrigger");
			String minChars = editorInfo.get("minChars");
			String displayField = editorInfo.get("displayField");
			String template = editorInfo.get("tpl");
			String onSelect = editorInfo.get("onSelect");
			String store = editorInfo.get("store");
			String maxHeight = editorInfo.get("maxHeight");
			String queryDelay = editorInfo.get("queryDelay");
			String isMultiSelect = editorInfo.get("multiSelect");
			String aaa100 = editorInfo.get("codeType");
			String filter = ObjectUtil.nvl(editorInfo.get("filter"),"");
			if ("true".equals(isMultiSelect)) {
				// A multi-select editor is not in the Ext.form namespace, so the prefix already
				// written is cleared and replaced with the LovCombo constructor.
				editorDesc.delete(0, editorDesc.length());
				editorDesc.append(" editor: new Ext.ux.form.LovCombo({");

			} else {
				editorDesc.append("ComboBox({");
			}

			// An explicit store is inserted as a script expression. Without one, a url builds a
			// remote JSON store, and otherwise a local SimpleStore is filled from selectData.
			if (store != null && !store.equals("")) {
				editorDesc.append("store:" + store + ",");
			} else {
				editorDesc.append("store: new Ext.data.");

				if (url != null && !url.trim().equals("")) {
					editorDesc.append("Store({");
					editorDesc.append("url:'" + url + "',");
					// The codeType value is sent as the aaa100 parameter. Single quotes in filter
					// are escaped so the quoted script literal stays intact.
					editorDesc.append("baseParams: {aaa100:'"+aaa100+"',filter:'"+filter.replace("'", "\\'")+"'},");
					editorDesc
							.append("listeners:{'beforeload':function(theds,pa){},'load':function(){odin.setListWidth(Ext.getCmp(this))}},");
					editorDesc
							.append("reader:new Ext.data.JsonReader({root: 'data',totalProperty: 'totalCount',id: 'key'},[{name: 'key'},{name: 'value'},{name:'params'}])");
				} else {
					editorDesc.append("SimpleStore({");
					// Local rows use the same key/value/params fields that the remote JsonReader
					// declares, so the default template works for both.
					editorDesc.append("fields: ['key', 'value','params'],data:");
					String comboxData = editorInfo.get("selectData");
					comboxData = (comboxData == null ? "" : comboxData);
					editorDesc.append("[" + comboxData + "]");
					editorDesc.append(",createFilterFn:odin.createFilterFn"); //添加过滤函数
				}
				editorDesc.append("}),");

			}

			editorDesc.append("displayField:'"
					+ (displayField == null ? "value" : displayField) + "',");
			editorDesc.append("valueField:'key',");

			editorDesc
					.append(template == null ? "tpl:'<tpl for=\".\"><div class=\"x-combo-list-item\">{key} - {value}{params}</div></tpl>',"
							: "tpl: " + template + ",");
			editorDesc.append("typeAhead: false,");
			// Local mode is used only when both url and store are null; otherwise the combo
			// queries remotely.
			editorDesc.append("mode: '"
					+ ((url == null && store == null) ? "local" : "remote")
					+ "',");
			editorDesc.append("triggerAction: 'all',");
			editorDesc.append("editable:true,");
			editorDesc
					.append((queryDelay == null || queryDelay.equals("") ? ""
							: "queryDelay:" + queryDelay + ","));
			editorDesc.append("selectOnFocus:true,");
			editorDesc
					.append((maxHeight == null || maxHeight.equals("") ? ""
							: "maxHeight:" + maxHeight + ","));
			if (upperOrLower != null && upperOrLower.equals("0"))
				editorDesc.append("cls:'lower',");
			else if (upperOrLower != null && upperOrLower.equals("1"))
				editorDesc.append("cls:'upper',");
			
			editorDesc.append("hideTrigger:"
					+ (hideTrigger == null ? "false" : hideTrigger) + ",");
			// 通过后台代码获取数据
			if (pageSize == null && url != null) {
				editorDesc.append("pageSize:" + GlobalNames.PAGE_SIZE
						+ ",");
				editorDesc.append((minChars == null ? "" : "minChars:"
						+ minChars + ","));
				editorDesc.append("itemSelector: 'div.search-item',");
			} else if (url != null && pageSize != null) {
				// 手动设置pageSize参数值
				editorDesc.append("pageSize:" + pageSize + ",");
				editorDesc.append((minChars == null ? "" : "minChars:"
						+ minChars + ","));
				editorDesc.append("itemSelector: 'div.search-item',");
			} else if (store != null && !store.equals("")) {
				editorDesc
						.append("pageSize:"
								+ (pageSize == null ? GlobalNames.PAGE_SIZE
										: pageSize) + ",");
				editorDesc.append((minChars == null ? ""
						: "minChars:" + minChars + ","));
				editorDesc.append("itemSelector: 'div.search-item',");
			}

			// Single-select combos get an onSelect override. It fires beforeselect, sets the
			// value, fires select, collapses the list, and only then calls the page's onSelect
			// function with (record, index).
			if (!ObjectUtil.equals(isMultiSelect, "true")) {

				// onselect始终在collapse之前
				editorDesc.append(" onSelect : function(record, index){");
				editorDesc
						.append("if(this.fireEvent('beforeselect', this, record, index) !== false){");
				editorDesc
						.append(" this.setValue(record.data[this.valueField || this.displayField]); ");
				editorDesc
						.append(" this.fireEvent('select', this, record, index);");
				editorDesc.append(" this.collapse();");
				// 增加onselect事件
				if (onSelect != null && !onSelect.equals("")) {
					editorDesc.append(onSelect + "(record,index);");
				}
				
				// triggerBlur runs only when the current event's keyCode is 0.
				editorDesc.append(" if(event.keyCode==0){this.triggerBlur();}");
				editorDesc.append(" }");
				editorDesc.append("},");
				// 设置下拉列表界面的友好性
				editorDesc
						.append("expand:function(){odin.setListWidth(this);Ext.form.ComboBox.prototype.expand.call(this);},");
				editorDesc
						.append("focus:function(){odin.comboFocus(this);Ext.form.ComboBox.prototype.focus.call(this);},");
				editorDesc
						.append("blur:function(){odin.comboBlur(this);Ext.form.ComboBox.prototype.blur.call(this);},");
				editorDesc
						.append("specialkey:function(the,e){if(e.getKey()==e.ENTER){this.triggerBlur();};Ext.form.ComboBox.prototype.specialkey.call(this);},");
			} else {
				// Same wrapping as the single-select branch, but it delegates to the LovCombo
				// prototype.
				editorDesc
						.append("expand:function(){odin.setListWidth(this); Ext.ux.form.LovCombo.prototype.expand.call(this);},");
				editorDesc
						.append("focus:function(){odin.comboFocus(this); Ext.ux.form.LovCombo.prototype.focus.call(this);},");
				editorDesc
						.append("blur:function(){odin.comboBlur(this); Ext.ux.form.LovCombo.prototype.blur.call(this);},");
				editorDesc
						.append("specialkey:function(the,e){if(e.getKey()==e.ENTER){this.triggerBlur();}; Ext.ux.form.LovCombo.prototype.specialkey.call(this);},");
			}

			// Replaces the Enter key handler each time the editor is shown, so Enter selects the
			// highlighted item and then calls odin.comboBlur.
			editorDesc.append("onShow:function(){this.keyNav.enter=function(){this.onViewClick(false);odin.comboBlur(this);return true;};},");
			editorDesc
					.append((maxLength == null ? "" : "maxLength:" + maxLength
							+ ","));
			editorDesc
					.append((minLength == null ? "" : "minLength:" + minLength
							+ ","));
			editorDesc.append((css == null ? "" : "style:'"
					+ css + "',"));
			editorDesc.append((editerHeight == null ? "" : "height:"
					+ editerHeight + ","));
			editorDesc.append(getRequired(required));
		}else if(editor.equals("checkbox")){
			editorDesc.append("Checkbox({");
			// The checkbox branch ends without a trailing comma; the properties that follow all
			// begin with one.
			editorDesc.append("inputType:''");
		}
		// The options below apply to every editor type and are each prefixed with a comma to
		// follow the previous property.
		String selectOnFocus = editorInfo.get("selectOnFocus");
		editorDesc.append(selectOnFocus==null||selectOnFocus.equals("")?
				"":",selectOnFocus:"+selectOnFocus);
		if(editorId!=null&&!editorId.equals("")){
			editorDesc.append(" , id:'"+editorId+"' ");
		}
		
		//特殊键按下事件
		if(onKeyDown!=null&&!onKeyDown.equals("")){
			// onKeyDown is used as a script function reference. Without it, odin.doAccSpecialkey
			// handles special keys.
			editorDesc.append(",fireKey:"+onKeyDown);
		}else{
			editorDesc.append(",fireKey:odin.doAccSpecialkey");
		}
		editorDesc.append("})");

		editorDesc.append("");

		return editorDesc.toString();
	}



	/**
	 * Call after a child tag has written its output. The cell count that doAutoStartTr advanced is
	 * tested with isRowEnd, and on a row end one pending rowspan row is used up and "</tr>" is
	 * appended.
	 */
	public static void doAutoEndTr(Tag tag, StringBuffer tmpSb) {
		Tag parentTag = tag.getParent();
		HListDivTag listDiv = null;
		if (parentTag != null && parentTag instanceof HListDivTag) {
			listDiv = (HListDivTag) parentTag;
		}
		// An HListDivTag grandparent takes precedence over an HListDivTag parent, so tags nested
		// one level inside a wrapper still join the grid.
		if (parentTag != null && parentTag.getParent() instanceof HListDivTag) {
			listDiv = (HListDivTag) parentTag.getParent();
		}
		if (listDiv != null
				&& isRowEnd(listDiv.getChildTagCount(), listDiv.getCols())) {
			if (listDiv.getRowspan() > 0) {
				listDiv.setRowspan(listDiv.getRowspan() - 1);
			}
			tmpSb.append("</tr>");
		}
	}

	/**
	 * Call before a child tag writes its output. It adds the child's width to the list's cell
	 * count and opens a row when isRowBegin matches.
	 */
	public static void doAutoStartTr(Tag tag, StringBuffer tmpSb, String colspan) {
		Tag parentTag = tag.getParent();
		HListDivTag listDiv = null;
		if (parentTag != null && parentTag instanceof HListDivTag) {
			listDiv = (HListDivTag) parentTag;
		}
		if (parentTag != null && parentTag.getParent() instanceof HListDivTag) {
			listDiv = (HListDivTag) parentTag.getParent();
		}
		// An image records its colspan and rowspan on the list. The rowspan tells later rows how
		// many cells to skip, and the column index is the colspan modulo cols.
		if (listDiv instanceof HListDivTag && tag instanceof ImgTag) {
			ImgTag imgTag = (ImgTag) tag;
			listDiv.setColIndex(Integer.parseInt(imgTag.getColspan())
					% Integer.parseInt(listDiv.getCols()));
			listDiv.setColspan(Integer.parseInt(imgTag.getColspan()));
			listDiv.setRowspan(Integer.parseInt(imgTag.getRowspan()));
		}
		// A child takes colspan cells when one is given, and otherwise two cells. With cols "4",
		// two default children reach counts 2 and 4, which open and then close one row.
		if (listDiv != null && colspan != null && !colspan.trim().equals("")) {
			listDiv.setChildTagCount(listDiv.getChildTagCount()
					+ Integer.parseInt(colspan));
		} else if (listDiv != null) {
			listDiv.setChildTagCount(listDiv.getChildTagCount() + 2);
		}
		if (listDiv != null
				&& isRowBegin(listDiv.getChildTagCount(), listDiv.getCols())) {
			tmpSb.append("<tr>");
			// While an image rowspan is pending, a new row started by any other tag skips the
			// image's colspan cells by adding them to the count.
			if (!(tag instanceof ImgTag)) {
				if (listDiv.getRowspan() > 0) {
					listDiv.setChildTagCount(listDiv.getChildTagCount()
							+ listDiv.getColspan());
				}
			}
		}
	}

	/**
	 * Returns a declaration of a script variable named sm. Null, empty or unknown values fall back
	 * to a RowSelectionModel.
	 */
	public static String getGridSmInfo(String sm) {
		String smInfo = "";
		if (sm == null)
			sm = "";
		if (sm.equals("row")) {
			smInfo = "var sm = new Ext.grid.RowSelectionModel({onEditorKey:odin.doAccOnEditorKey});";
		} else if (sm.equals("cell")) {
			smInfo = "var sm = new Ext.grid.CellSelectionModel({onEditorKey:odin.doAccOnEditorKey});";
		} else if (sm.equals("checkbox")) {
			smInfo = "var sm = new Ext.grid.CheckboxSelectionModel({onEditorKey:odin.doAccOnEditorKey});";
		} else {
			smInfo = "var sm = new Ext.grid.RowSelectionModel({onEditorKey:odin.doAccOnEditorKey});";
		}
		return smInfo;
	}

	/**
	 * Rounds an odd column count up to the next even number, so "3" becomes "4" and "4" stays "4".
	 * A non-numeric value throws NumberFormatException.
	 */
	public static String getCorrectColsStr(String cols) {
		int tmpCols = Integer.parseInt(cols);
		if ((tmpCols) % 2 == 1) {
			tmpCols++;
		}
		return tmpCols + "";
	}

	/**
	 * Returns "," for every ToolBarTag child after the first, so the items form a comma-separated
	 * list. It also increments the toolbar's child count on each call, which means it must be
	 * called exactly once per child. A parent that is not a ToolBarTag gives an empty string.
	 */
	public static String autoAccessIsLast(Tag tag) {
		StringBuffer result = new StringBuffer();
		Tag parent = tag.getParent();
		if (parent instanceof ToolBarTag) {
			int count = ((ToolBarTag) parent).getChildCount();
			if (count > 0) {
				result.append(",");
			}
			((ToolBarTag) parent).setChildCount(++count);
		}
		return result.toString();
	}

	/**
	 * Prefixes a red bold asterisk only when requiredStr is exactly "true". A null name becomes an
	 * empty string.
	 */
	public static String getHeaderRequiredStr(String name, String requiredStr) {
		String result = name == null ? "" : name;
		if ("true".equals(requiredStr)) {
			result = "<font style='color:red;font-weight:900;'>*</font>&nbsp;"
					+ result;
		}
		return result;
	}
}
