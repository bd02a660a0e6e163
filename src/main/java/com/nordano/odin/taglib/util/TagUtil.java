package com.nordano.odin.taglib.util;

import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.taglib.grid.GridWithPagingToolTag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.Constants;

/**
 * 标签公用方法：标签文字、附加属性、grid事件/选择模型/编辑器、属性表格的值与编辑器等脚本片段。
 * odin、commform、ss三套标签共用本类。
 */
public class TagUtil {

	private static final String ID_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	private static final Random RANDOM = new Random();

	protected TagUtil() {
	}

	/**
	 * 生成len位的随机id（字母开头，字母数字组成），用于页面元素id与脚本变量名
	 */
	public static String getId(int len) {
		StringBuffer sb = new StringBuffer();
		sb.append(ID_CHARS.charAt(RANDOM.nextInt(52)));
		for (int i = 1; i < len; i++) {
			sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * 标签文字，必填项前加红色星号
	 */
	public static String getLabelString(String label, String required) {
		String result = label == null ? "" : label;
		if ("true".equals(required)) {
			result = "<font style='color:red;font-weight:900;'>*</font>&nbsp;" + result;
		}
		return result;
	}

	/**
	 * 附加到输入框属性值之后的新属性（label、isRequired），供前台校验提示用。
	 * 以引号开头结束前一个属性值，最后一个属性值的结束引号由输出该属性的标签补上。
	 */
	public static String getNewPropertysStr(String label, String required) {
		StringBuffer sb = new StringBuffer();
		if (label != null) {
			sb.append("\" label=\"" + label);
		}
		if (required != null) {
			sb.append("\" isRequired=\"" + required);
		}
		return sb.toString();
	}

	/**
	 * 由日期格式生成输入掩码属性，例如 Y-m-d 得到 inputMask="9999-99-99"
	 */
	public static String getInputMaskStr(String format) {
		if (format == null || format.equals("")) {
			return "";
		}
		StringBuffer mask = new StringBuffer();
		for (int i = 0; i < format.length(); i++) {
			char c = format.charAt(i);
			if (c == 'Y') {
				mask.append("9999");
			} else if (c == 'm' || c == 'd' || c == 'H' || c == 'i' || c == 's') {
				mask.append("99");
			} else {
				mask.append(c);
			}
		}
		return "\" inputMask=\"" + mask;
	}

	/**
	 * 取页面表单bean（无表单时取各范围的同名属性）中property的值，取不到时返回空串
	 */
	public static String getPropertyValue(PageContext pageContext, String property) {
		Object value = null;
		try {
			if (pageContext.findAttribute(Constants.BEAN_KEY) != null) {
				value = TagUtils.getInstance().lookup(pageContext, Constants.BEAN_KEY, property, null);
			} else {
				value = pageContext.findAttribute(property);
			}
		} catch (JspException e) {
			value = null;
		}
		return value == null ? "" : value.toString();
	}

	/**
	 * 把 ['1','男'],['2','女'] 形式的数组串转成List，每项为Map：name为代码，value为名称
	 */
	public static List arrayToList(String array) {
		List list = new ArrayList();
		String temp = array == null ? "" : array;
		int s = temp.indexOf('[');
		int e = temp.indexOf(']');
		while (s != -1 && e > s) {
			String[] items = temp.substring(s + 1, e).split(",");
			HashMap map = new HashMap();
			map.put("name", unquote(items[0]));
			map.put("value", items.length > 1 ? unquote(items[1]) : "");
			list.add(map);
			temp = temp.substring(e + 1);
			s = temp.indexOf('[');
			e = temp.indexOf(']');
		}
		return list;
	}

	private static String unquote(String item) {
		String s = item.trim();
		if (s.length() >= 2 && (s.charAt(0) == '\'' || s.charAt(0) == '"')) {
			s = s.substring(1, s.length() - 1);
		}
		return s;
	}

	/**
	 * 为组件cmpId的event事件绑定函数jsFn，jsFn为空时不输出
	 */
	public static String getGridEventStr(String cmpId, String event, String jsFn) {
		if (jsFn == null || jsFn.trim().equals("")) {
			return "";
		}
		return "Ext.getCmp('" + cmpId + "').on('" + event + "'," + jsFn + ");";
	}

	/**
	 * grid选择模型，声明脚本变量sm：row行选择（默认）、cell单元格选择、checkbox复选框选择
	 */
	public static String getGridSmInfo(String sm) {
		if ("cell".equals(sm)) {
			return "var sm = new Ext.grid.CellSelectionModel();";
		} else if ("checkbox".equals(sm)) {
			return "var sm = new Ext.grid.CheckboxSelectionModel();";
		}
		return "var sm = new Ext.grid.RowSelectionModel();";
	}

	/**
	 * 数据加载后按filterFunc过滤ds中的记录，filterFunc执行时this为表格组件cmp
	 */
	public static String getFilterFuncInfo(String cmp, String filterFunc) {
		if (filterFunc == null || filterFunc.trim().equals("")) {
			return "";
		}
		return "ds.on('load',function(store){store.filterBy(" + filterFunc + "," + cmp + ");});";
	}

	/**
	 * 表格宽度随外层forView_区域自适应：写入宽度配置并返回true
	 */
	public static boolean autoWidthSetting(StringBuffer sb, String property) {
		sb.append("width: Ext.get('forView_" + property + "').getWidth(),");
		return true;
	}

	/**
	 * 列标签所属grid名称：未指定时取外层GridWithPagingToolTag的property
	 */
	public static String getColTagGridName(String gridName, Tag tag) {
		if (gridName != null && !gridName.equals("")) {
			return gridName;
		}
		GridWithPagingToolTag grid = (GridWithPagingToolTag) TagSupport.findAncestorWithClass(tag,
				GridWithPagingToolTag.class);
		return grid == null ? gridName : grid.getProperty();
	}

	/**
	 * grid列编辑器描述
	 * 
	 * @param editor
	 *            编辑器类型：text、textarea、date、number、select、checkbox
	 * @param editorInfo
	 *            编辑器参数
	 */
	public static String getEditColInfo(String editor, HashMap<String, String> editorInfo) {
		StringBuffer sb = new StringBuffer();
		String required = editorInfo.get("required");
		String maxLength = editorInfo.get("maxLength");
		String minLength = editorInfo.get("minLength");
		String maxValue = editorInfo.get("maxValue");
		String minValue = editorInfo.get("minValue");
		String url = editorInfo.get("url");
		String store = editorInfo.get("store");
		String pageSize = editorInfo.get("pageSize");

		sb.append(" editor: new Ext.form.");
		if (editor.equals("date")) {
			sb.append("DateField({");
			sb.append(maxValue == null ? "" : "maxValue:" + maxValue + ",");
			sb.append(minValue == null ? "" : "minValue:" + minValue + ",");
			sb.append(getDateFormat(editorInfo.get("format")));
		} else if (editor.equals("number")) {
			sb.append("NumberField({");
			sb.append("style: 'text-align: right',");
			sb.append(maxValue == null ? "" : "maxValue:" + maxValue + ",");
			sb.append(minValue == null ? "" : "minValue:" + minValue + ",");
			sb.append(getDecimalPrecision(editorInfo.get("decimalPrecision")));
		} else if (editor.equals("select")) {
			String displayField = editorInfo.get("displayField");
			String tpl = editorInfo.get("tpl");
			String onSelect = editorInfo.get("onSelect");
			String upperOrLower = editorInfo.get("upperOrLower");
			sb.append("ComboBox({");
			if (store != null && !store.equals("")) {
				sb.append("store:" + store + ",");
			} else if (url != null && !url.trim().equals("")) {
				sb.append("store: new Ext.data.Store({url:'" + url + "',");
				sb.append("reader:new Ext.data.JsonReader({root: 'data',totalProperty: 'totalCount',id: 'key'},[{name: 'key'},{name: 'value'},{name:'params'}])}),");
			} else {
				String selectData = editorInfo.get("selectData");
				sb.append("store: new Ext.data.SimpleStore({fields: ['key', 'value','params'],data:["
						+ (selectData == null ? "" : selectData) + "]}),");
			}
			sb.append("displayField:'" + (displayField == null ? "value" : displayField) + "',");
			sb.append("valueField:'key',");
			sb.append(tpl == null ? "tpl:'<tpl for=\".\"><div class=\"x-combo-list-item\">{key} - {value}</div></tpl>',"
					: "tpl: " + tpl + ",");
			sb.append("typeAhead: false,");
			sb.append("mode: '" + (((store == null || store.equals("")) && (url == null || url.trim().equals(""))) ? "local" : "remote") + "',");
			sb.append("triggerAction: 'all',");
			sb.append("editable:true,");
			String queryDelay = editorInfo.get("queryDelay");
			sb.append(queryDelay == null || queryDelay.equals("") ? "" : "queryDelay:" + queryDelay + ",");
			String maxHeight = editorInfo.get("maxHeight");
			sb.append(maxHeight == null || maxHeight.equals("") ? "" : "maxHeight:" + maxHeight + ",");
			if ("0".equals(upperOrLower)) {
				sb.append("cls:'lower',");
			} else if ("1".equals(upperOrLower)) {
				sb.append("cls:'upper',");
			}
			String hideTrigger = editorInfo.get("hideTrigger");
			sb.append("hideTrigger:" + (hideTrigger == null ? "false" : hideTrigger) + ",");
			if (url != null || (store != null && !store.equals(""))) {
				// 后台分页取代码
				sb.append("pageSize:" + (pageSize == null ? String.valueOf(GlobalNames.PAGE_SIZE) : pageSize) + ",");
				String minChars = editorInfo.get("minChars");
				sb.append(minChars == null ? "" : "minChars:" + minChars + ",");
			}
			if (onSelect != null && !onSelect.equals("")) {
				sb.append("listeners:{'select':function(combo,record,index){" + onSelect + "(record,index);}},");
			}
			sb.append(maxLength == null ? "" : "maxLength:" + maxLength + ",");
			sb.append(minLength == null ? "" : "minLength:" + minLength + ",");
		} else if (editor.equals("checkbox")) {
			sb.append("Checkbox({");
		} else {
			sb.append(editor.equals("textarea") ? "TextArea({" : "TextField({");
			sb.append(maxLength == null ? "" : "maxLength:" + maxLength + ",");
			sb.append(minLength == null ? "" : "minLength:" + minLength + ",");
			sb.append(getVtype(editorInfo.get("mask")));
		}
		sb.append(getRequired(required));

		String selectOnFocus = editorInfo.get("selectOnFocus");
		sb.append(selectOnFocus == null || selectOnFocus.equals("") ? "" : ",selectOnFocus:" + selectOnFocus);
		String editorId = editorInfo.get("editorId");
		sb.append(editorId == null || editorId.equals("") ? "" : ",id:'" + editorId + "'");
		String onKeyDown = editorInfo.get("onKeyDown");
		sb.append(onKeyDown == null || onKeyDown.equals("") ? "" : ",fireKey:" + onKeyDown);
		sb.append("})");
		return sb.toString();
	}

	/**
	 * 校验类型，以逗号结尾；mask为空时为空串
	 */
	protected static String getVtype(String mask) {
		return mask == null || mask.equals("") ? "" : "vtype:'" + mask + "',";
	}

	/**
	 * 是否允许为空，不以逗号结尾（编辑器描述中其后各项自带前导逗号）
	 */
	protected static String getRequired(String required) {
		return "allowBlank:" + ("true".equals(required) ? "false" : "true");
	}

	/**
	 * 日期格式，以逗号结尾；未指定时为默认日期格式
	 */
	protected static String getDateFormat(String format) {
		return "format:'" + (format == null || format.equals("") ? TagConst.DATE_DEFAULT_FORMAT : format) + "',";
	}

	/**
	 * 小数精度，以逗号结尾；未指定时为空串
	 */
	protected static String getDecimalPrecision(String decimalPrecision) {
		return decimalPrecision == null || decimalPrecision.equals("") ? "" : "decimalPrecision:"
				+ decimalPrecision + ",";
	}

	/**
	 * 属性表格中一项的值：date为日期对象，bool/boolean与number按原值，其余为字符串
	 */
	public static String getPropertyColInfo(String type, String value) {
		if ("date".equals(type)) {
			return "Date.parseDate('" + value + "','" + TagConst.DATE_DEFAULT_FORMAT + "')";
		} else if ("bool".equals(type) || "boolean".equals(type) || "number".equals(type)) {
			return value;
		}
		return "'" + (value == null ? "" : value) + "'";
	}

	/**
	 * 属性表格中一项的编辑器：date、number、bool/boolean、select（PropertySelectEditorTag定义的select_id），其余为文本
	 */
	public static String getPropertyEditorInfo(String type, HashMap param) {
		String id = (String) param.get("id");
		String idConfig = id == null ? "" : "id:'" + id + "'";
		if ("select".equals(type)) {
			return "new Ext.grid.GridEditor(select_" + (id == null ? "bfield" : id) + ")";
		} else if ("date".equals(type)) {
			String format = (String) param.get("format");
			return "new Ext.grid.GridEditor(new Ext.form.DateField({" + (id == null ? "" : idConfig + ",")
					+ "format:'" + (format == null ? TagConst.DATE_DEFAULT_FORMAT : format) + "'}))";
		} else if ("number".equals(type)) {
			return "new Ext.grid.GridEditor(new Ext.form.NumberField({" + idConfig + "}))";
		} else if ("bool".equals(type) || "boolean".equals(type)) {
			return "new Ext.grid.GridEditor(new Ext.form.Checkbox({" + idConfig + "}))";
		}
		return "new Ext.grid.GridEditor(new Ext.form.TextField({" + idConfig + "}))";
	}

	/**
	 * 立即把已写出的内容送往客户端（在缓存正文的外层标签内时由外层标签输出）
	 */
	public static void flush(PageContext pageContext) {
		JspWriter out = pageContext.getOut();
		if (out instanceof BodyContent) {
			return;
		}
		try {
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
