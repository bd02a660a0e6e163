/*
 * Renders a JSP combo box as an Ext JS widget in two stages. doStartTag opens the layout cells and
 * label, then has the parent Struts TextTag render a hidden input named by property. doEndTag adds
 * a visible input and a script that builds a data store and a ComboBox or LovCombo applied to that
 * input. The field code p is resolved in doStartTag into a value that is compared with "R" and
 * "H", and doEndTag reads it again for the permission config, so both calls must run in that order
 * on one instance. Options come from the data attribute, the buffered tag body, CodeManager by
 * codeType, a deferred lazy-load registration, or a remote url.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.framework.comm.CodeManager;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.taglib.ss.util.SsTagUtil;
import com.nordano.odin.taglib.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.util.ResponseUtils;

/**
 * Attributes are kept as raw strings and read only at render time, mostly by testing whether they
 * equal "true". The parent TextTag has its type forced to hidden, so it renders the input that
 * carries the value.
 */
public class ComboBoxTag extends TextTag  {
	private String label;			// 标签
	private String labelSpanId;      //标签id;
	private String required;        //是否必填
	private String colspan;			// 跨列
	private String editor;			// 是否可编辑
	private String data;			// 数据
	private String width;			// 宽度
	private String defaultValue;	// 默认值
	private String codeType;		// 代码类别id
	private String filter;			// 代码表过滤条件
	private String displayField;	// 显示字段名
	/**
	 * Defaults to "value", so valueField:'value' is emitted unless the page sets this to an empty
	 * string, which drops the entry entirely.
	 */
	private String valueField="value";     //是隐藏域的value值的具体字段名
	private String validator;		// 校验函数
	private String invalidText;		//校验失败显示信息
	private String tpl;				// 数据的html模板
	private String hideTrigger;		// 是否隐藏下拉触发按钮
	private String url;			// 数据请求的url,没有url则本地加载数据
	private String pageSize;		//每页的记录数
	private String minChars;		//在显示列表前需要用户输入的字符数
	private String valueNotFoundText;	//如果valueField的值没有在store中找到，则显示的文本。
	private String allAsItem;		// 第一行是否增加‘所有’选项
	private String maxHeight;		// 下拉框列表中显示的最大高度
	private String queryDelay;		// 查询延迟时间
	private String selectOnFocus;	// 如果是true，在输入框获得焦点的情况下，输入框的所有文本都会被选中
	private String listWidth;		//下拉列表的宽度
	private String multiSelect;		// 是否为多选下拉框
	private String multiSelectWithAll;	// 可选下拉框中第一行是否增加全部选项
	private String multiSelectWithAllAndSetDefault;	// 可选下拉框中第一行是否增加全部选项,并且设置默认选择为全部
	private String allAsItemAndSetDefault;     //第一行是否增加全部选项,并且设置默认选择为全部
	/**
	 * Starts as "" so getRedhWithProc receives an empty string rather than null when the page
	 * omits it. doStartTag replaces it with the resolved code, and doEndTag reads that code back
	 * through getP.
	 */
	private String p="";//gridInput使用参数
	private String isPageSelect;
	private String canOutSelectList;
	
	/**
	 * When non-empty, copied unchanged into the widget config as nextElement.
	 */
	private String nextElement;

	
	

	public String getNextElement() {
		return nextElement;
	}
	public void setNextElement(String nextElement) {
		this.nextElement = nextElement;
	}
	public String getIsPageSelect() {
		return isPageSelect;
	}
	public void setIsPageSelect(String isPageSelect) {
		this.isPageSelect = isPageSelect;
	}
	public String getP() {
		return p;
	}
	public void setP(String p) {
		this.p = p;
	}
	public String getListWidth() {
		return listWidth;
	}
	public void setListWidth(String listWidth) {
		this.listWidth = listWidth;
	}
	public String getValueNotFoundText() {
		return valueNotFoundText;
	}
	public void setValueNotFoundText(String valueNotFoundText) {
		this.valueNotFoundText = valueNotFoundText;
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
	
	public int doStartTag()
    throws JspException {
		
		// Overwrites p and then forces required from it: only "R" yields "true" and anything else
		// yields "false", so a required attribute given on the page is replaced.
		String redh = SsTagUtil.getRedhWithProc(getP(),pageContext);
		setP(redh);
		//如果是要求输入的
		if ("R".equals(redh)) {
			setRequired("true");
		} else {
			setRequired("false");
		}
		
		//如果是页面下拉框
		if("true".equals(isPageSelect)){
			// A paged select replaces any url attribute with the paged code-value action. The
			// context path is added later in doEndTag.
			url = "/common/sysCodeAction.do?method=querySelectCodeValuesByPage";
		}
		
		//如果codeType为空，且data为空，则默认自动设置codeType
		if((getCodeType() == null || getCodeType().equals(""))
										&& getData() == null){
				// With neither codeType nor data, the upper-cased property becomes the code type,
				// so property "aab001" gives "AAB001". Body text cannot prevent this because it
				// has not been read yet, and property must be non-null here.
				setCodeType(property.toUpperCase());
		}
		
		// Row handling from doAutoStartTr is written into the buffer before any cell.
		StringBuffer results = new StringBuffer();
		//根据跨列及是否换行自动判断是否增加tr
		
		SsTagUtil.doAutoStartTr(this,results,getColspan());
		//如果没有设置长度且显示在表格中
		if((getSize() == null || getSize().equals(""))
									&& colspan != null){
			setStyle("width:"+TagConst.TEXT_STYLE_WIDTH);
		}
		if(getLabel() == null && colspan == null){
			// Without a label, the single field cell takes both layout columns.
			colspan = "2";
		}
		
		if(getLabel() != null){
			// The default span id is property plus "SpanId", for example "aab001SpanId", and the
			// label cell's id adds "TdId" to it.
			labelSpanId=labelSpanId==null?property+"SpanId":labelSpanId;
			
			// A resolved code of "H" hides both the label cell and the field cell with
			// display:none.
			results.append(
					"<td nowrap align='right' id='"+labelSpanId+"TdId' " +
							("H".equals(redh)?"style='display:none;'":"")+
							"><span style='font-size:12px' id='"+
							labelSpanId+"' >");
			// Cleared in doEndTag so a reused tag instance does not carry this id into its next use
			// unless it is set again.
			results.append(TagUtil.getLabelString(getLabel(),getRequired()));
			results.append("</span>&nbsp;</td>");
			// The field cell spans colspan minus the label's column: colspan "4" gives 3, and no
			// colspan gives 1. A non-numeric colspan makes parseInt throw NumberFormatException.
			results.append("<td nowrap id='"+property+"TdId' " +
					("H".equals(redh)?"style='display:none;'":"")+" colspan=\""+
						(getColspan()==null?"1":Integer.parseInt(getColspan()) - 1)+
						"\">");
		}else{
			// colspan is non-null here, because a missing label together with a missing colspan
			// was set to "2" above.
			results.append("<td nowrap id='"+property+"TdId' " +
					("H".equals(redh)?"style='display:none;'":"")
					+" colspan=\""+getColspan()+"\">");
		}
		// These two divs stay open until doEndTag writes the visible input and closes them.
		results.append("\r\n<div class=\"x-form-item\">");
		results.append("<div class=\"x-form-element\">");
		ResponseUtils.write(pageContext,results.toString());
		
		// The parent then renders a hidden input with id equal to property. The visible combo
		// input built in doEndTag is a separate element named property plus "_combo".
		setStyle("display:none");
		type="hidden";
		setStyleId(property);
		try{
			// The text from TagUtil.getNewPropertysStr is appended to the maxlength value, so it
			// is emitted wherever the parent writes the maxlength attribute.
			setMaxlength((maxlength == null ? "" : maxlength)+
					TagUtil.getNewPropertysStr(label,required));
			super.doStartTag();
		}catch(Exception e){
			// If rendering fails, the value is cleared and rendering is retried once, and a second
			// failure propagates. setMaxlength is not repeated, so the extra text is appended only
			// once.
			value = "";
		    super.doStartTag();
		}
		// EVAL_BODY_AGAIN has the same value as EVAL_BODY_BUFFERED, so the tag body is buffered
		// into bodyContent, where doEndTag reads it as option data.
		return EVAL_BODY_AGAIN;
	}
	
	 public int doEndTag() throws JspException {

			// These shorthand flags are expanded before anything reads multiSelect, allAsItem or
			// value. A value of "all" later reaches the widget as the preselected entry through
			// getSelectValue.
			if(ObjectUtil.equals(multiSelectWithAllAndSetDefault,"true")){
				multiSelect = "true";
				allAsItem = "true";
				value = "all";
			}
			if(ObjectUtil.equals(multiSelectWithAll,"true")){
				multiSelect = "true";
				allAsItem = "true";
			}
			if(ObjectUtil.equals(allAsItemAndSetDefault,"true")){
				allAsItem = "true";
				value = "all";
			}
			
			 //获取下拉数据
			 String bodyData = "";
			 // Body text is used as option data only when data is still null at the point the
			 // array is written.
			 if(bodyContent != null)
			    bodyData = bodyContent.getString();
			 
			 // redhConfig is derived from p as rewritten in doStartTag, and it is spliced into the
			 // widget config just before applyTo.
			 StringBuffer results = new StringBuffer();
			 
			 //得到权限配置
			String redhConfig = SsTagUtil.getRedhConfig(getP());

			 
			 // Ext applies the widget to this input, and every listener below looks the widget up
			 // by this same id.
			 String comboId = property+"_combo";
			 results.append("<input type='text' name='"+comboId+
					 			"' id='"+comboId+"' ");
			 if(!(getSize() == null || getSize().equals(""))){
			        results.append("size='"+getSize()+"' ");
			 }
			    //如果设置为disabled，则增加disabled属性
	      	if(getDisabled()){
	      		results.append(" disabled='true' ");
		    }
			results.append(prepareEventHandlers());
			results.append(" >");
			
			// Closes the two divs opened in doStartTag before the script starts.
			results.append("</div></div><script>");
			//如果没有设置数据url
			if (getUrl() == null || getUrl().equals("")){
				//如果启用了代码懒加载(即采用后台模式加载下拉框)
				if("1".equals(GlobalNames.sysConfig.get("SELECT_LAZYLOAD")) && codeType != null && !codeType.equals("")){
					// In lazy mode no options are built here. A descriptor holding the combo id,
					// code type and filter is pushed onto a page-global array, which is created on
					// first use. data is left untouched, so the inline array holds only the data
					// attribute or the body text.
					results.append("if(typeof radow_select_info == 'undefined'){");
					results.append("radow_select_info = [];");
					results.append("}");
					results.append("radow_select_info.push({'id':'"+getProperty()+"_combo'," +
							"'aaa100':'"+(codeType==null?"":codeType)+"',aaa105:''" +
							",filter:\""+(getFilter()==null?"":getFilter())+"\",isRemoveAll:true});");
				}else{
				   // Code-table rows from CodeManager replace any data attribute.
				   if(codeType != null && !codeType.equals("")){//如果设置了codeType，则从codeManager中取数据
					   //获得代码类数据
					   data = CodeManager.getArrayCode(codeType,filter);
				   }
				   // Any non-empty allAsItem other than "false" prepends the 'all' row.
				   if(allAsItem != null && !allAsItem.equals("") && !allAsItem.equals("false")){
					   data = "['all','全部'],"+data;
				   }
				}
			}
			// data, when set, wins over body text. Either is wrapped in brackets as an array
			// literal, so it must be comma-separated rows such as ['01','name'].
			results.append("var "+property+"_comboData = ["+(data==null?bodyData:data)+"];");
			results.append("var "+property+"_store = new Ext.data.");
			// A blank url counts as none here, giving a local SimpleStore whose rows have key,
			// value and params.
			if(url == null || url.trim().equals("")){
				results.append("SimpleStore({");
				results.append("data :"+property+"_comboData,fields: ['key', 'value','params']");
				results.append(
						",createFilterFn:odin.createFilterFn");
			}else{
				HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
				// The context path is prepended to the field itself, so the url checks later in
				// this method see a non-null url.
				url = request.getContextPath()+url;
				//远程获取代码类数据
				results.append("Store({");
				results.append("url:'"+url+"',");
				// Only single quotes in the filter are escaped for the JS string; codeType and
				// allAsItem are inserted as they are.
				results.append("baseParams: {aaa100:'"+codeType+"',filter:'"+((filter==null?"":filter).replace("'","\\'"))+"',allAsItem:'"+allAsItem+"'},");	
				// Before each load, the combo id is added to the request parameters as cueGridId,
				// and after each load the list width is refit.
				results.append("listeners:{'beforeload':function(theds,pa){" +
						 "theds.baseParams.cueGridId='"+property+"_combo';},'load':function(){" +
						 "odin.setListWidth(Ext.getCmp('"+property+"_combo'))}}," );
				// The server reply must hold its rows under data and the row total under
				// totalCount, with each record keyed by key.
				results.append("reader:new Ext.data.JsonReader({" +
								"root: 'data'," +
								"totalProperty: 'totalCount'," +
								"id: 'key'" +
								"},[{name: 'key'}," +
								"{name: 'value'}," +
							   "{name: 'params'}])" );
			}
			results.append("});");
			results.append("Ext.onReady(function(){");
			// multiSelect "true" picks LovCombo and anything else picks a plain ComboBox. The
			// later tpl, onSelect and listener branches follow the same flag.
			results.append("var "+property+"_combo = new "+(ObjectUtil.equals(multiSelect,"true") ? "Ext.ux.form.LovCombo":"Ext.form.ComboBox")+
						"({");
			if(nextElement!= null && !nextElement.equals("")){
				results.append("nextElement:'"+nextElement+"' ,");
			}
			results.append("store: "+property+"_store,");
			results.append( "displayField:'"+(displayField==null?"value":displayField)+"'," );
			results.append( "canOutSelectList:'"+(canOutSelectList==null?"false":canOutSelectList)+"'," );
			results.append((valueField == null || valueField.equals("")? "":"valueField:'"+valueField+"'," ));
			results.append("typeAhead: false,");
			results.append("id:'"+property+"_combo',");
			//mode(远程或本地)
			results.append("mode: '"+(url == null?"local":"remote")+"',");
			//默认模板
			if(getTpl() == null  && !"true".equals(getMultiSelect())){
				// Single-select without a tpl shows "key - value", followed by params when
				// present. Every other case takes the else branch, which emits tpl as raw script,
				// so a multi-select without a tpl emits tpl: null.
				results.append("tpl:'<tpl for=\".\"><div class=\"x-combo-list-item\">{key} - {value}<tpl if=\"params != null\">{params}</tpl>" +
						"</div></tpl>',");
			}
			//自定义模板或多选
			else{
				results.append("tpl: "+getTpl()+",");
			}
			//defaultValue为空，就默认为'请您选择'
			results.append("emptyText:'"+(defaultValue==null||defaultValue.equals("")?"请您选择...":defaultValue)+"',");
			//设置是否可编辑
			results.append("editable:"+(editor != null && editor.equals("true") || (editor == null && !getReadonly()) ?
						"true,":"false,"));
			//设置是否在下拉框获得焦点的情况下，输入框的所有文本都会被选中
			results.append(
				(selectOnFocus != null && !selectOnFocus.equals("")? 
				"selectOnFocus:"+selectOnFocus+"," : ""));
			//设置下拉列表框的最高高度
			results.append(maxHeight == null? "" : "maxHeight:"+maxHeight+",");
			//是否允许为空
			if(getRequired() != null
							&& "true".equals(getRequired())){
				// allowBlank follows required, which doStartTag set from the resolved code rather
				// than from the page.
				results.append("allowBlank:false ,");
			}
			//triggerAction:'all'
			results.append("triggerAction: 'all',");
			//如果没有设置size，则设置宽度
			if(getSize() == null){
				// Only a null size sets width; an empty size string sets neither size nor width.
				results.append("width:"+(width==null ? TagConst.TEXT_WIDTH:width)+",");
			}
			//如果设置了url，listWidth固定为260px（防止下拉列表没有解析被撑开）
			if (url != null){
				// Any url forces listWidth to 260, overriding the attribute, and the field keeps
				// that value after this call.
				this.listWidth="260";
			}
			//设置下拉列表的宽度
			if(listWidth!=null&&!"".equals(listWidth))
				results.append("listWidth:"+listWidth+",");
			//如果是只读的，则设置为只读属性
			if(getReadonly()){
				results.append("readOnly:true,");
			}
			//如果设置为disabled，则增加disabled属性
        	if(getDisabled()){
        		results.append("disabled:true,");
        	}
			//所有选项的第一行
			results.append((allAsItem == null? "":"allAsItem:"+allAsItem+","));
			//如果将空值替换为其他
			results.append((valueNotFoundText == null? "": "valueNotFoundText:"+"'"+valueNotFoundText+"',"));
			//设置校验函数
			results.append((validator == null? "": "validator:"+validator+","));
			//设置校验失败文本
			results.append((invalidText == null? "": "invalidText:"+"'"+invalidText+"',"));
			//是否隐藏下拉触发按钮
			results.append("hideTrigger:"+(hideTrigger==null?"false":hideTrigger)+",");
			//queryDelay
			results.append((queryDelay == null? "": "queryDelay:"+queryDelay+","));
			//是否设置了url
			if (pageSize == null && url!=null) {
				// Remote stores always page: without pageSize, the global PAGE_SIZE is used and
				// minChars defaults to 2. Local stores get neither setting.
				results.append("pageSize:"+GlobalNames.PAGE_SIZE+",");
				results.append("minChars:" + (minChars == null?"2":minChars) +",");
			}
			else if(url!=null&&pageSize!=null){
				results.append("pageSize:"+pageSize+",");
				results.append((minChars==null?"":"minChars:"+minChars+","));
			}
			
			// Single-select replaces onSelect. Once beforeselect allows the change, a non-readonly
			// combo stores the record's valueField (or displayField) value, collapses, records the
			// hidden value and fires select. A readonly combo does nothing further.
			if(!ObjectUtil.equals(multiSelect,"true")){
				results.append(
						" onSelect : function(record, index){" +
						"if(this.fireEvent('beforeselect', this, record, index) !== false){");
				//如果不是只读，才设置值
				if(!getReadonly()){
					// 设置选中的值
					results.append(" this.setValue(record.data[this.valueField || this.displayField]); ");
					// 收缩下拉框
					results.append(" this.collapse();");
					// 附加隐藏值用，用做修改判断依据
					results.append(" odin.doAccForSelect(this);");
					// 触发参数+select
					results.append(" this.fireEvent('select', this, record, index);");
					// 捕捉onChange事件，当用户进行选择的时候，自动触发定义的函数
					if(getOnchange() != null && !getOnchange().equals("")){
						// onchange "true" runs the common check for this property. Any other value
						// is used as a function name and called with record and index.
						if("true".equals(getOnchange())){
							results.append("radow.cm.doCheck('"+getProperty()+"');");
						}else{
							results.append(getOnchange()+"(record,index);");
						}
					}
				}
				results.append(" }");
				results.append("},");
			}
			//process权限
			results.append(redhConfig);
			// applyTo is written last with no trailing comma, so each earlier entry, including
			// redhConfig, must end with one.
			results.append( "applyTo:'"+comboId+"'");
			results.append("});");
			
			if(!ObjectUtil.equals(multiSelect,"true")){
				// Blur and select keep the hidden input in step with the combo. Enter in the field
				// forces a blur, and Enter in the list selects the row and then blurs.
				results.append("Ext.getCmp('"+comboId+"').addListener('blur',odin.doAccForSelect);");
				results.append("Ext.getCmp('"+comboId+"').addListener('select',odin.setHiddenTextValue);");
				results.append("Ext.getCmp('"+comboId+"').addListener('specialkey',function(the,e){if(e.getKey()==e.ENTER){this.triggerBlur();}});");
				results.append("Ext.getCmp('"+comboId+"').keyNav.enter=function(){this.onViewClick(false);odin.comboBlur(this);return true;};");
			}
			else{
				//如果allAsItem为真，则触发全选事件
				if(ObjectUtil.equals(allAsItem,"true")){
					// When the all row is present, beforeselect is routed to
					// odin.doMultiSelectWithAll.
					results.append("Ext.getCmp('"+comboId+"').addListener('beforeselect',odin.doMultiSelectWithAll);");
				}
				if("true".equals(getOnchange())){
					results.append("Ext.getCmp('"+comboId+"').addListener('change',function(combo,newValue,oldValue){radow.cm.doCheck('"+property+"');});");
				}
				results.append("Ext.getCmp('"+comboId+"').addListener('specialkey',function(the,e){if(e.getKey()==e.ENTER){this.triggerBlur();}});");
				results.append("Ext.getCmp('"+comboId+"').keyNav.enter=function(){odin.comboBlur(this);return true;};");
				// Space toggles the highlighted row and sets cancelquery, which the beforequery
				// listener consumes to skip exactly one query.
				results.append("Ext.getCmp('"+comboId+"').keyNav.space=function(){this.onViewClick(false);this.cancelquery=true;return false;};");
				results.append("Ext.getCmp('"+comboId+"').addListener('beforequery',function(e){if(this.cancelquery==true){this.cancelquery=false;return false}});");
			}
			results.append("Ext.getCmp('"+comboId+"').addListener('focus',odin.comboFocus);");
			
			results.append("Ext.getCmp('"+comboId+"').addListener('expand',odin.setListWidth);");
			
			results.append("Ext.getCmp('"+comboId+"').addListener('invalid',odin.trrigerCommInvalid);");
			
			// 如果字段已有值，则自动设为选中值
			String selectValue = getSelectValue();
			if(selectValue != null && !selectValue.equals("")){
				results.append("odin.setSelectValue('"+property+"','"+toJsStringContent(selectValue)+"')");
			}
			results.append("});");
			
			//如果是该字段在处理参数中设置了H，则默认控件隐藏
			if(getLabel() != null&&"H".equals(getP())){
				// When p is "H", a script hides the label span and declares a page-global variable
				// named after the span id.
				String spanId = getLabelSpanId()==null?property+"SpanId":getLabelSpanId();
				results.append("var "+spanId+" = document.getElementById('"+spanId+"');"+spanId+".style.display='none';");
			}
			
			results.append("</script>");
			results.append("</td>");
			
			SsTagUtil.doAutoEndTr(this,results);
			 
			//将某些属性设为null
			codeType = null;
			// codeType, data and labelSpanId are cleared so that the next use derives them again,
			// and release then resets the parent's attributes after the output is built.
			data = null;
			labelSpanId = null;
			 //将所有结果写入上下文
			ResponseUtils.write(pageContext,results.toString());
			super.release();
			
			TagUtil.flush(pageContext);
		    return 1;
	 }
	 private static String toJsStringContent(String s){
		StringBuffer sb = new StringBuffer(s.length());
		for(int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			if(c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
					|| c == '/' || c < 0x20 || c == '\u2028' || c == '\u2029'){
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for(int j = hex.length(); j < 4; j++){
					sb.append('0');
				}
				sb.append(hex);
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	 }
	 /**
	  * A value that is blank or equals "null" after trimming falls back to the bean property from
	  * the page context. A usable value is returned untrimmed.
	  */
	 protected String getSelectValue(){
		 //如果上下文已经设置了该字段的值，则使用字段值
		if(value != null && !"".equals(value.trim()) && !"null".equals(value.trim())){
			return value;
		}
		return TagUtil.getPropertyValue(pageContext,property);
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
	/**
	 * @return the labelSpanId
	 */
	public String getLabelSpanId() {
		return labelSpanId;
	}
	/**
	 * @param labelSpanId the labelSpanId to set
	 */
	public void setLabelSpanId(String labelSpanId) {
		this.labelSpanId = labelSpanId;
	}
	/**
	 * @return the multiSelect
	 */
	public String getMultiSelect() {
		return multiSelect;
	}
	/**
	 * @param multiSelect the multiSelect to set
	 */
	public void setMultiSelect(String multiSelect) {
		this.multiSelect = multiSelect;
	}
	/**
	 * @return the multiSelectWithAll
	 */
	public String getMultiSelectWithAll() {
		return multiSelectWithAll;
	}
	/**
	 * @param multiSelectWithAll the multiSelectWithAll to set
	 */
	public void setMultiSelectWithAll(String multiSelectWithAll) {
		this.multiSelectWithAll = multiSelectWithAll;
	}
	/**
	 * @return the multiSelectWithAllAndSetDefault
	 */
	public String getMultiSelectWithAllAndSetDefault() {
		return multiSelectWithAllAndSetDefault;
	}
	/**
	 * @param multiSelectWithAllAndSetDefault the multiSelectWithAllAndSetDefault to set
	 */
	public void setMultiSelectWithAllAndSetDefault(
			String multiSelectWithAllAndSetDefault) {
		this.multiSelectWithAllAndSetDefault = multiSelectWithAllAndSetDefault;
	}
	/**
	 * @return the allAsItemAndSetDefault
	 */
	public String getAllAsItemAndSetDefault() {
		return allAsItemAndSetDefault;
	}
	/**
	 * @param allAsItemAndSetDefault the allAsItemAndSetDefault to set
	 */
	public void setAllAsItemAndSetDefault(String allAsItemAndSetDefault) {
		this.allAsItemAndSetDefault = allAsItemAndSetDefault;
	}
	/**
	 * @return the canOutSelectList
	 */
	public String getCanOutSelectList() {
		return canOutSelectList;
	}
	/**
	 * @param canOutSelectList the canOutSelectList to set
	 */
	public void setCanOutSelectList(String canOutSelectList) {
		this.canOutSelectList = canOutSelectList;
	}
}
