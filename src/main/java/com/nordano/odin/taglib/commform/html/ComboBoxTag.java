/*
 * Renders a labelled table cell that holds a hidden Struts text input and a visible text input,
 * then emits script that turns the visible input into an Ext combo box. doStartTag writes the
 * label cell, opens the field cell and lets the inherited TextTag write the hidden input. doEndTag
 * writes the visible input, settles the option data, and builds the store, the combo and its
 * listeners in one script block. Both methods share the tag's fields: doEndTag rewrites several of
 * them and clears data, codeType and filter before it returns. getSelectValue and escapeJsString
 * supply the initial selection the script sets.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.commform.CodeUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.taglib.commform.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.util.ResponseUtils;

/**
 * Every attribute is a String, and the flags count as set only when they equal "true", except
 * allAsItem, which counts for any non-null value other than "false".
 */
public class ComboBoxTag extends TextTag {
	private String label;

	/**
	 * When unset, doStartTag uses property + "SpanId" and then resets the field to null, so a
	 * value from the setter is used for one rendering only.
	 */
	private String labelSpanId;

	private String required;

	/**
	 * The total column count, including the label cell; the field cell gets one less when a label
	 * is shown.
	 */
	private String colspan;

	private String editor;

	private String width;

	private String defaultValue;

	private String codeType;

	private String filter;

	private String invalidText;

	private String validator;

	private String tpl;
	private String minChars;
	private String hideTrigger;

	private String url;
	private String pageSize;
	private String selectOnFocus;
	private String valueField;
	private String displayField;
	private String data;
	private String queryDelay;
	private String hidden;
	private String maxHeight;
	private String allAsItem;
	private String selectDefault;
	private String multiSelectWithAllAndSetDefault;
	private String multiSelectWithAll;
	private String multiSelect;
	private String tooltip;
	private String allAsItemAndSetDefault;
	private String canOutSelectList;
	/**
	 * When "true", the url is replaced by the common combo query action, so options load remotely
	 * in pages.
	 */
	private String isPageSelect;

	public String getSelectDefault() {
		return selectDefault;
	}

	public void setSelectDefault(String selectDefault) {
		this.selectDefault = selectDefault;
	}

	public String getAllAsItem() {
		return allAsItem;
	}

	public void setAllAsItem(String allAsItem) {
		this.allAsItem = allAsItem;
	}

	public String getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(String maxHeight) {
		this.maxHeight = maxHeight;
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

	public String getTpl() {
		return tpl;
	}

	public void setTpl(String tpl) {
		this.tpl = tpl;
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

	public int doStartTag() throws JspException {
		// This overrides any url attribute, so the remote store branch in doEndTag is always
		// taken.
		if(ObjectUtil.equals(isPageSelect, "true")){
			this.url = "/pages/commComboAction.do?method=query";
		}
		StringBuffer results = new StringBuffer();

		if ((getSize() == null || getSize().equals("")) && colspan != null)
			this.setStyle("width:" + TagConst.TEXT_STYLE_WIDTH);

		// Without a label, a field cell with no colspan spans two columns, which fills the space a
		// label cell and a field cell would take.
		if (getLabel() == null && colspan == null) {
			colspan = "2";
		}

		if (getLabel() != null) {
			// For property "dept" with no labelSpanId attribute, the span id is "deptSpanId" and
			// its cell id is "deptSpanIdTdId".
			labelSpanId = (labelSpanId == null) ? (property + "SpanId")
					: labelSpanId;
			// When hidden is "true", the label cell gets display:none and the span gets
			// visibility:hidden.
			results.append("<td nowrap align='right' id='" + labelSpanId
					+ "TdId' style=\"" + (ObjectUtil.equals(hidden, "true")?"display:none;":"") + "\"><span style='font-size:12px;vertical-align:text-top;"+(ObjectUtil.equals(hidden, "true")?"visibility:hidden;":"")+"' id='"
					+ labelSpanId + "' >");
			labelSpanId = null;

			results.append(TagUtil.getLabelString(getLabel(), getRequired()));
			results.append("</span>&nbsp;</td>");
			// One column goes to the label cell, so colspan "3" gives the field cell 2, and a
			// missing colspan gives 1. A non-numeric colspan makes parseInt throw.
			results
					.append("<td nowrap colspan=\""
							+ ((getColspan() == null) ? "1" : Integer
									.valueOf(Integer.parseInt(getColspan()) - 1))
							+ "\" id='" + property + "TdId' style=\"" + (ObjectUtil.equals(hidden, "true")?"display:none;":"") + "\">");
		} else {
			results.append("<td nowrap colspan=\"" + getColspan() + "\">");
		}
		// Here hidden uses visibility:hidden, so the field wrapper still takes its place in the
		// layout.
		results.append("\r\n<div class=\"x-form-item\" style=\"" + (ObjectUtil.equals(hidden, "true")?"visibility:hidden;":"") + "\">");
		results.append("<div class=\"x-form-element\">");

		ResponseUtils.write(this.pageContext, results.toString());

		// The Struts input becomes a hidden field that carries the submitted value; the visible
		// text input is written in doEndTag.
		this.setStyle("display:none");
		this.type = "hidden";

		try {
			// The maxlength value is written inside a quoted attribute. Closing the quote lets an
			// id equal to property, followed by whatever TagUtil.getNewPropertysStr returns for
			// label and required, go into the same input element.
			this.setMaxlength((this.maxlength == null ? "" : this.maxlength)
					+ "\" id=\"" + property
					+ TagUtil.getNewPropertysStr(label, required));
			super.doStartTag();
		} catch (Exception e) {
			this.value = "";
			super.doStartTag();
		}

		// The body is buffered so doEndTag can use it as the option array when data is null.
		return EVAL_BODY_BUFFERED;
	}

	public int doEndTag() throws JspException {
		// These combined flags expand into multiSelect and allAsItem, and "all" as value. value is
		// set after the hidden input was written, so it only changes the selection made through
		// getSelectValue.
		if(ObjectUtil.equals(multiSelectWithAllAndSetDefault, "true")){
			multiSelect = "true";
			allAsItem = "true";
			value = "all";
		}
		if(ObjectUtil.equals(multiSelectWithAll, "true")){
			multiSelect = "true";
			allAsItem = "true";
		}
		if(ObjectUtil.equals(allAsItemAndSetDefault, "true")){
			allAsItem = "true";
			value = "all";
		}
		String bodyData = "";
		if (bodyContent != null)
			bodyData = bodyContent.getString();
		StringBuffer results = new StringBuffer();

		// onchange is taken out before prepareEventHandlers, so it is not bound to the visible
		// input. It is called instead from onSelect or from the blur listener, with the change
		// check below.
		String onchange = getOnchange();
		setOnchange(null);

		super.doEndTag();

		results.append("<input type='text' name='" + property + "_combo' id='" + property + "_combo' canOutSelectList='"+ObjectUtil.equals(canOutSelectList, "true")+"' ");
		
		if (getSize() != null && !getSize().equals(""))
			results.append("size='" + getSize() + "' ");

		results.append(prepareEventHandlers());

		results.append(" >");

		results.append("</div></div>");

		results.append("<script>");
		// When ObjectUtil.equals reports both data and codeType empty, the code type comes from
		// the property: the text before the last underscore, uppercased. For example "dept_code"
		// gives "DEPT" and "sex" gives "SEX".
		if(ObjectUtil.equals(data, "") && ObjectUtil.equals(codeType, "")){
			int lastInt = property.length();
			if(property.indexOf("_")!=-1){
				lastInt = property.lastIndexOf("_");
			}
			codeType = property.substring(0, lastInt).toUpperCase();
		}
		// The code list is fetched on the server only when there is no url; an AppException from
		// CodeUtil becomes a JspException.
		if(ObjectUtil.equals(data, "") && codeType!=null && !codeType.equals("") && ObjectUtil.equals(url, "")){
			try {
				data = CodeUtil.getCodeArray(codeType,filter);
			} catch (AppException e) {
				throw new JspException(e);
			}
		}
		// The "all" item goes into local data only; a remote store gets allAsItem as a base
		// parameter instead. "[['a','A']]" becomes "[['all','全部'],['a','A']]", and non-nested data
		// is joined after the item with a comma.
		if(allAsItem!=null && !allAsItem.equals("false") && ObjectUtil.equals(url, "")){
			if(data!=null && data.startsWith("[[")){
				data = "[['all','全部']," + data.substring(1);
			}else{
				data = "['all','全部']"+(ObjectUtil.equals(data, "")?"":","+data);
			}
		}

		if (data != null) {
			// 内嵌代码集
			if(data.startsWith("[[")){
				results.append("var " + property + "_comboData = " + data + ";");
			}else{
				results.append("var " + property + "_comboData = [" + data + "];");
			}
		} else {
			results.append("var " + property + "_comboData = [" + bodyData + "];");
		}
		results.append("var " + property + "_store = new Ext.data.");

		// The remote store posts to the context path plus url. Before each load it copies the
		// combo's lastQuery into the query parameter, and after each load it resizes the list.
		// Replies are read from the data and totalCount keys.
		if (url != null && !url.trim().equals("")) {
			HttpServletRequest request = (HttpServletRequest) this.pageContext
					.getRequest();
			results.append("Store({");
			results.append("url:'" + request.getContextPath() + url + "',");
			// Single quotes in filter are escaped because the value sits inside a single-quoted JS
			// string.
			results.append("baseParams: {codeType:'" + codeType + "',filter:'"
					+ ObjectUtil.nvl(filter, "").replace("'", "\\'") + "',allAsItem:'"+allAsItem+"'},");
			results
					.append("listeners:{'beforeload':function(theds,pa){theds.baseParams.query=Ext.getCmp('"
							+ property
							+ "_combo').lastQuery;},"
							+ "'load':function(){"
							+ "odin.setListWidth(Ext.getCmp('"
							+ property
							+ "_combo'))"
							+ "}},");
			results
					.append("reader:new Ext.data.JsonReader({"
							+ "root: 'data',"
							+ "totalProperty: 'totalCount',"
							+ "id: 'key'"
							+ "},[{name: 'key'},{name: 'value'},{name :'params'}])");
		} else {
			// The local store uses the same three fields, key, value and params, as the remote
			// reader.
			results.append("SimpleStore({");
			results.append("data :" + property + "_comboData,fields: ['key', 'value','params']");
		}
		results.append("});");

		results.append("Ext.onReady(function(){");
		// multiSelect "true" picks Ext.form.MultiCombo, which also drops the default template and
		// the onSelect override below.
		results.append("var " + property + "_combo = new "+(ObjectUtil.equals(multiSelect, "true")?"Ext.form.MultiCombo":"Ext.form.ComboBox")+"({");
		results.append("store: " + property + "_store,");
		results.append("displayField:'"+(displayField==null?"value":displayField)+"',");
		results.append("valueField:'"+(valueField==null?"value":valueField)+"',");

		results.append("typeAhead: false,");
		results.append("id:'" + property + "_combo',");
		results.append("mode: '" + (url == null ? "local" : "remote")+ "',");
		// The default single-select template shows "key - value" then params. Any other tpl is
		// inserted as a raw JS expression, so with multiSelect and no tpl it renders as "tpl:
		// null".
		results.append(tpl==null && !ObjectUtil.equals(multiSelect, "true")?"tpl:'<tpl for=\".\"><div class=\"x-combo-list-item\">{key} - {value}{params}</div></tpl>',":"tpl: "+tpl+",");
		// defaultValue only becomes the placeholder text; it selects nothing.
		results.append("emptyText:'"+  (defaultValue == null || defaultValue.equals("")?"":defaultValue) +"',");
		// The field is editable when editor is "true", or when editor is absent and the tag is not
		// readonly.
		results.append("editable:"+ (editor != null && editor.equals("true") || (editor == null && !getReadonly())? "true,":"false,"));

		results.append(selectOnFocus!=null && !selectOnFocus.equals("")?"selectOnFocus:"+ selectOnFocus+"," : "");

		results.append(maxHeight==null?"":"maxHeight:"+maxHeight+",");
		
		if (getRequired() != null && "true".equals(getRequired())) {
			results.append("allowBlank:false ,");
		}
		results.append("triggerAction: 'all',");

		// The script width applies only when no size is given; a size is written as an attribute
		// on the input instead.
		if (getSize() == null)
			results.append("width:"
					+ ((width == null) ? TagConst.TEXT_WIDTH : width) + ",");

		if (getReadonly())
			results.append("readOnly:true,");

		if (getDisabled())
			results.append("disabled:true,");

		results.append(validator==null?"":"vtype:'" + validator + "',");
		results.append(invalidText==null?"":"invalidText:'" + invalidText + "',");

		// Without a hideTrigger attribute, the trigger button is hidden exactly when the tag is
		// disabled.
		if(hideTrigger==null){ //未设置hideTrigger属性时判断Disabled
			if(getDisabled()){
				hideTrigger = "true";
			}else{
				hideTrigger = "false";
			}
		}
		results.append("hideTrigger:"+ hideTrigger+",");
		results.append(queryDelay==null?"":"queryDelay:"+ queryDelay+",");
		// Paging and minChars are emitted only for a remote url, defaulting to a page size of 10
		// and a minChars of 1.
		if(pageSize==null && url!=null){
			results.append("pageSize:10,");
			results.append(minChars==null?"minChars:1,":"minChars:"+ minChars+",");
		}else if(url!=null && pageSize!=null){
			results.append("pageSize:"+pageSize+",");
			results.append(minChars==null?"minChars:1,":"minChars:"+ minChars+",");
		}

		//单选时重写onSelect，选中后触发onchange或检查控件内容
		if(!ObjectUtil.equals(multiSelect, "true")){
			results.append(" onSelect : function(record, index){");
			results.append("if(this.fireEvent('beforeselect', this, record, index) !== false){");
			if (!getReadonly()) {
				results.append(" this.setValue(record.data[this.valueField || this.displayField]); ");
				results.append(" this.fireEvent('select', this, record, index);");
				results.append(" this.collapse();");
				
				if (onchange != null && !onchange.equals("")) {
					// The change is detected by comparing the visible text with preValue, with the
					// placeholder text in the literal treated as empty.
					results.append("var theValue=" + "document.getElementById('" + property + "_combo" + "').value;" +
							"if(theValue=='请选择...'||theValue==null){theValue=''};" +
							"if(this.preValue==null){this.preValue=''};" +
							"if(theValue!=this.preValue){");
					// The handler call is rewritten to pass record and index, and any text after
					// the first ")" is dropped. "doChange(this)" becomes
					// "doChange(this,record,index);", while "doChange()" and "doChange" both
					// become "doChange(record,index);".
					if (onchange.indexOf(")") >= 0) {
						String onchangeHead = onchange.substring(0, onchange.indexOf(")"));
						results.append(onchangeHead + (onchangeHead.trim().endsWith("(") ? "" : ",") + "record,index);");
					} else {
						results.append(onchange+ "(record,index);");
					}
					// preValue is kept back when checkSelectComplete is false, so the next
					// comparison still sees a change.
					results.append("if(this.checkSelectComplete==null||this.checkSelectComplete==true){this.preValue = theValue;}}");
				} else {	
					results.append("checkSelect('" + property + "');");
				}
				//焦点走掉
				results.append(" odin.comboBlur(this);");
				
				//结束当前的操作
				results.append(" setTimeout(\"setFocusNext('"+ property+ "');\");");
				
			}
			results.append(" }");
			results.append("},");
		}

		results.append("applyTo:'" + property + "_combo'");
		results.append("});");
		//checkbox 增加单击全部之后其他选项不可选的方法
		if(ObjectUtil.equals(multiSelect, "true") && ObjectUtil.equals(allAsItem, "true")){
			results.append("Ext.getCmp('" + property + "_combo').addListener('beforeselect',odin.doMultiSelectWithAll);");
		}
		//增加一个监听只应用调整下拉框宽度的方法
		results.append("Ext.getCmp('" + property + "_combo').addListener('expand',odin.setListWidth);");
		results.append("Ext.getCmp('" + property + "_combo').addListener('focus',odin.comboFocus);");
		results.append("Ext.getCmp('" + property + "_combo').addListener('blur',odin.comboBlur);");
		// In single select, Enter takes the highlighted item and blurs. In multi-select, Enter
		// only blurs, and space toggles the highlighted item and sets cancelquery so beforequery
		// suppresses the query that the key would start.
		if(!ObjectUtil.equals(multiSelect, "true")){
			results.append("Ext.getCmp('" + property + "_combo').addListener('specialkey',function(the,e){if(e.getKey()==e.ENTER){this.triggerBlur();}});");
			results.append("Ext.getCmp('" + property + "_combo').keyNav.enter=function(){this.onViewClick(false);odin.comboBlur(this);return true;};");
		}else{
			results.append("Ext.getCmp('" + property + "_combo').addListener('specialkey',function(the,e){if(e.getKey()==e.ENTER){this.triggerBlur();}});");
			results.append("Ext.getCmp('" + property + "_combo').keyNav.enter=function(){odin.comboBlur(this);return true;};");
			results.append("Ext.getCmp('" + property + "_combo').keyNav.space=function(){this.onViewClick(false);this.cancelquery=true;return false;};");
			results.append("Ext.getCmp('" + property + "_combo').addListener('beforequery',function(e){if(this.cancelquery==true){this.cancelquery=false;return false}});");
		}
		// With onchange and not readonly, a blur that changed the text calls doOnChange. Otherwise
		// the blur runs checkSelect and an onchange event moves focus to the next field.
		if (!getReadonly() && onchange != null && !onchange.equals("")) {
			results.append("Ext.getCmp('" + property + "_combo').addListener('blur',function(t){var theValue=" + "document.getElementById('" + property + "_combo" + "').value;" +
					"if(theValue=='请选择...'||theValue==null){theValue=''};" +
						"if(this.preValue==null){this.preValue=''};" +
						"if(theValue!=this.preValue){doOnChange(t);" +
						"if(this.checkSelectComplete==null||this.checkSelectComplete==true){this.preValue = theValue;}}});");
		} else {		  
			results.append("Ext.getCmp('" + property + "_combo').addListener('blur',"+
					"function(){if(checkSelect('" + property + "')==false){return;};});");
			results.append("Ext.getCmp('" + property + "_combo').addListener('onchange',function(){"+
					"setTimeout(\"setFocusNext('" + property + "');\");});");
		}
		
		// The initial value goes inside a single-quoted JS literal, so it passes through
		// escapeJsString first.
		String selectValue = getSelectValue();
		if(selectValue!=null && !selectValue.equals("")){
			results.append("odin.setSelectValue('" + property + "','"+escapeJsString(selectValue)+"');");
		}
		if(selectDefault!=null && selectDefault.equals("true")){
			results.append("odin.setSelectDefault('" + property + "');");
		}
		// The tooltip targets the element whose id is property, which is the hidden input given
		// that id in doStartTag.
		if(!ObjectUtil.equals(tooltip, "")){
			results.append("var tooltip_"+property+" = new Ext.ToolTip({");
			results.append("target:'" + property + "',");
			results.append("renderTo:Ext.getBody(),");
			results.append("mouseOffset:[5,5],");
			results.append("html:\""+tooltip+"\"");
			results.append("});");
		}

		// preValue starts as the initial text, so a blur fires the change handling only after the
		// text differs.
		results.append("Ext.getCmp('"+property+"_combo').preValue=document.getElementById('"+property+"_combo').value;");
		
		results.append("});");
		results.append("</script>");

		results.append("</td>");

		ResponseUtils.write(this.pageContext, results.toString());
		// These fields may have been filled in from the property or CodeUtil, so they are cleared
		// before this instance renders another tag. super.release then resets the inherited
		// attributes.
		data = null;
		codeType = null;
		filter = null;
		super.release();
		return EVAL_PAGE;
	}

	private static String escapeJsString(String s) {
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '<': sb.append("\\u003C"); break;
			case '>': sb.append("\\u003E"); break;
			case '&': sb.append("\\u0026"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The value attribute wins unless it is null, blank or the text "null" after trimming, so "
	 * null " falls back to the property value that TagUtil.getPropertyValue looks up from the page
	 * context.
	 */
	protected String getSelectValue(){
		if (value != null && !"".equals(value.trim())&&!"null".equals(value.trim()))
			return value;

		return TagUtil.getPropertyValue(this.pageContext, this.property);
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getDisplayField() {
		return displayField;
	}

	public void setDisplayField(String displayField) {
		this.displayField = displayField;
	}

	public String getSelectOnFocus() {
		return selectOnFocus;
	}

	public void setSelectOnFocus(String selectOnFocus) {
		this.selectOnFocus = selectOnFocus;
	}

	public String getValueField() {
		return valueField;
	}

	public void setValueField(String valueField) {
		this.valueField = valueField;
	}

	public String getQueryDelay() {
		return queryDelay;
	}

	public void setQueryDelay(String queryDelay) {
		this.queryDelay = queryDelay;
	}

	public String getLabelSpanId() {
		return labelSpanId;
	}

	public void setLabelSpanId(String labelSpanId) {
		this.labelSpanId = labelSpanId;
	}

	public String getHidden() {
		return hidden;
	}

	public void setHidden(String hidden) {
		this.hidden = hidden;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public String getMultiSelect() {
		return multiSelect;
	}

	public void setMultiSelect(String multiSelect) {
		this.multiSelect = multiSelect;
	}

	public String getCanOutSelectList() {
		return canOutSelectList;
	}

	public void setCanOutSelectList(String canOutSelectList) {
		this.canOutSelectList = canOutSelectList;
	}

	public String getMultiSelectWithAll() {
		return multiSelectWithAll;
	}

	public void setMultiSelectWithAll(String multiSelectWithAll) {
		this.multiSelectWithAll = multiSelectWithAll;
	}

	public String getMultiSelectWithAllAndSetDefault() {
		return multiSelectWithAllAndSetDefault;
	}

	public void setMultiSelectWithAllAndSetDefault(
			String multiSelectWithAllAndSetDefault) {
		this.multiSelectWithAllAndSetDefault = multiSelectWithAllAndSetDefault;
	}

	public String getAllAsItemAndSetDefault() {
		return allAsItemAndSetDefault;
	}

	public void setAllAsItemAndSetDefault(String allAsItemAndSetDefault) {
		this.allAsItemAndSetDefault = allAsItemAndSetDefault;
	}

	public String getIsPageSelect() {
		return isPageSelect;
	}

	public void setIsPageSelect(String isPageSelect) {
		this.isPageSelect = isPageSelect;
	}
}
