/*
 * Renders a Struts text field as an Ext JS query input inside a table row, choosing its behaviour
 * by the property prefix psquery, cpquery, psidquery or psidnew. doStartTag resolves the
 * permission flag, opens the row and label cell, and writes a hidden numeric companion field. It
 * then lets the Struts parent write the input with extra attributes. doEndTag closes the wrappers
 * and emits script that turns that input into a combo box (cpquery) or a QueryField, plus a
 * double-click tooltip. The two calls share state through fields: doStartTag rewrites p, required,
 * label, colspan and, for cpquery, property, and doEndTag reads the rewritten values.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.framework.comm.CodeManager;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.taglib.commform.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;
import com.nordano.odin.taglib.ss.util.SsTagUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.util.ResponseUtils;

/**
 * 人员查询标签
 */
public class QueryTag extends TextTag {

	private String p = "";//权限标志：R 必填，H 隐藏

	private String label;

	/**
	 * Id of the label span; when unset, doStartTag derives property + "SpanId", and doEndTag
	 * clears it so a derived id does not carry over to the next use of this instance.
	 */
	private String labelSpanId;

	/**
	 * Overwritten in doStartTag from the resolved permission: "true" only for R, otherwise
	 * "false", so a value set from the page is never kept.
	 */
	private String required;
	
	private String mask;
	
	/**
	 * Total columns the tag spans, as a decimal string; with a label, one column goes to the label
	 * cell and the rest to the field cell.
	 */
	private String colspan;
	
	private String width;
	
	private String iconClick;
	
	private String iconId;

	
	private String validator;
	private String invalidText;
	private String selectOnFocus;
	/**
	 * Only the string "false" turns query mode off; null or any other value writes isQuery="true"
	 * on the input.
	 */
	private String isQuery;
	/**
	 * A null value is written to the input as checkRate="-1".
	 */
	private String checkRate;
	private String checkDraft;
	
	/**
	 * 是否是隐藏元素
	 */
	private String hidden;
	/**
	 * 是否隐藏按钮
	 */
	private String hideTrigger;
	private String isCpflag;
	
	
	/**
	 * Placed verbatim inside a JavaScript array literal as the rows of the cpquery store, read
	 * against the fields key, value and params.
	 */
	private String data;
	private String codeType;
	private String filter;
	
		
	/**
	 * combobox参数
	 */
	private String displayField;
	/**
	 * Default "value" makes the combo keep the value column while it displays the key column.
	 */
	private String valueField = "value";
	private String typeAhead;
	private String mode;
	/**
	 * Only its presence is used here: any non-null url switches the combo to remote mode.
	 */
	private String url;
	private String tpl;
	private String defaultValue;
	private String editor;
	private String maxHeight;
	private String multiSelect;
	private String valueNotFoundText;
	private String allAsItem;
	private String queryDelay;
	/**
	 * 下一个焦点元素id
	 */
	private String nextElement;

	public String getNextElement() {
		return nextElement;
	}

	public void setNextElement(String newValue) {
		this.nextElement = newValue;
	}

	

	public String getIsCpflag() {
		return isCpflag;
	}
	public void setIsCpflag(String newValue) {
		this.isCpflag = newValue;
	}
	public String getDisplayField() {
		return displayField;
	}
	public void setDisplayField(String newValue) {
		this.displayField = newValue;
	}

	public String getFilter() {
		return filter;
	}
	public void setFilter(String newValue) {
		this.filter = newValue;
	}
	public String getCodeType() {
		return codeType;
	}
	public void setCodeType(String newValue) {
		this.codeType = newValue;
	}
	public String getP() {
		return p;
	}
	public void setP(String newValue) {
		this.p = newValue;
	}
	public String getHideTrigger() {
		return hideTrigger;
	}
	public void setHideTrigger(String newValue) {
		this.hideTrigger = newValue;
	}
	public String getValidator() {
		return validator;
	}
	public void setValidator(String newValue) {
		this.validator = newValue;
	}
	public String getInvalidText() {
		return invalidText;
	}
	public void setInvalidText(String newValue) {
		this.invalidText = newValue;
	}
	public String getSelectOnFocus() {
		return selectOnFocus;
	}
	public void setSelectOnFocus(String newValue) {
		this.selectOnFocus = newValue;
	}
	
	public String getIconId() {
		return iconId;
	}
	public void setIconId(String newValue) {
		this.iconId = newValue;
	}
	public String getIconClick() {
		return iconClick;
	}
	public void setIconClick(String newValue) {
		this.iconClick = newValue;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String newValue) {
		this.width = newValue;
	}
	public String getColspan() {
		return colspan;
	}
	public void setColspan(String newValue) {
		this.colspan = newValue;
	}
	public QueryTag() {
		super();
	}	
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String newLabel) {
		this.label = newLabel;
	}
	
	public String getMask() {
		return mask;
	}
	public void setMask(String newValue) {
		this.mask = newValue;
	}

	public String getRequired() {
		return required;
	}
	public void setRequired(String newValue) {
		this.required = newValue;
	}
	
	/**
	 * Resolves the permission, writes the row start, label cell and opening of the field cell,
	 * then has TextTag write the input itself.
	 */
	public int doStartTag() throws JspException {
		String redh = SsTagUtil.getRedhWithProc(getP(), pageContext);//动态权限
		// The resolved flag replaces p, so doEndTag's getP() and getRedhConfig see the resolved
		// value rather than the page attribute.
		setP(redh);
		if("R".equals(redh)){
			setRequired("true");
		}else{
			setRequired("false");
		}
		/**设置输入框的默认宽度*/
		if((getSize()==null || getSize().equals("")) && (colspan != null)){
			// Only applies when no size is given and the page set colspan; the default colspan
			// assigned below comes after this check, so it never triggers the width.
			this.setStyle("width:"+TagConst.TEXT_STYLE_WIDTH);  
		}
		StringBuffer results = new StringBuffer();
		// Without label and colspan the tag takes two columns: one for the label filled in from
		// the prefix below, one for the field.
		if(label==null && colspan==null)
			colspan="2";//默认设置为2列
		// Labels are defaulted by prefix; a property with any other prefix stays unlabelled and
		// its field cell takes the whole colspan.
		if(label==null){
			if(property.startsWith("psquery")){
				setLabel("人员查询");  
			}else if(property.startsWith("cpquery")){
				setLabel("单位查询");  
			}else if(property.startsWith("psidquery")){
				setLabel("人员身份查询");  
			}else if(property.startsWith("psidnew")){
				setLabel("身份证号");  
			}
		} 
		StringBuffer rowStart = new StringBuffer();
		SsTagUtil.doAutoStartTr(this,rowStart,getColspan());//添加空TD
		ResponseUtils.write(pageContext, rowStart.toString());
		if(label!=null){
			// Kept in the field so doEndTag can reuse the same span id when hiding the label.
			labelSpanId = labelSpanId==null?property + "SpanId":labelSpanId;
			// Under permission H both the label cell and the field cell get display:none, so the
			// whole control is hidden while still submitted.
			results.append("<td nowrap align='right' id='"+ labelSpanId + "TdId' " 
					+ ("H".equals(redh)?"style='display:none;'":"") + 
			">"); 
			results.append("<span style='font-size:12px;vertical-align:text-top;" + 
				(ObjectUtil.equals(hidden, "true")?"visibility:hidden;":"")
				+"' id='"+ labelSpanId + "' >");
			results.append(TagUtil.getLabelString(label,required));
			results.append("</span>&nbsp;");
			results.append("</td>");
			// The field cell takes the remaining columns: colspan "2" gives 1, "4" gives 3, and no
			// colspan gives 1. A non-numeric colspan makes Integer.parseInt throw
			// NumberFormatException.
			results.append("<td nowrap colspan=\"" + (getColspan() == null?"1":( Integer.parseInt(getColspan()) - 1) ) +
					"\" id='" + property + "TdId' " + ("H".equals(redh)?"style='display:none;'":"") + ">");

		}else{
			// Reached only when label was null from the start, so colspan is never null here: it
			// was given or defaulted to "2".
			results.append("<td nowrap colspan=\"" + getColspan() + "\" id='" + 
					property + "TdId' " + ("H".equals(redh)?"style='display:none;'":"") + ">");
		}
		results.append("\r\n<div class=\"x-form-item\" style=\""+
				(ObjectUtil.equals(hidden, "true")?"visibility:hidden;":"")+"\">");
		results.append("<div class=\"x-form-element\">");
		results.append("<div class=\"x-form-field-wrap\">");
		String aobName = "";
		//根据属性名前缀生成隐藏字段名 aobName
		if(property.startsWith("psquery")){
			aobName = "aac001" + property.substring(7);
		}else if(property.startsWith("cpquery")){
			aobName = "aaz001" + property.substring(7);
			results.append("<input type=\"text\" name=\"" + property + "\" id=\"" + property + "\" style=\"display:none;\">");
			// For cpquery the hidden input keeps the original name and id, while the visible input
			// written by TextTag is renamed property_combo; doEndTag builds its scripts on this
			// renamed property, which still starts with cpquery.
			setProperty(property + "_combo");
			setId(property);
		}else if(property.startsWith("psidquery")){
			aobName = "aac001" + property.substring(9);
		}else if(property.startsWith("psidnew")){
			aobName = "aac001" + property.substring(7);
		}
		// An empty aobName means no recognised prefix, so no companion field or NumberField script
		// is written.
		if(!"".equals(aobName)){
			results.append("<input type=\"text\" name=\"" + aobName + "\" " +
					"id=\"" + aobName + "\" style=\"display:none;\">");
			results.append("<script type=\"text/javascript\">Ext.onReady(function(){" +
					"var " + aobName + " = new Ext.form.NumberField({id:'"
					+ aobName + "',applyTo:'" + aobName + "'});" +
				"}); </script>");
		}

		ResponseUtils.write(pageContext, results.toString());
		try{
			// TextTag writes maxlength inside quotes, so this value closes that quote and adds id,
			// isQuery, isCpflag, onDblClick, checkRate and checkDraft; the last value is left for
			// TextTag's closing quote to end.
			setMaxlength((maxlength==null ? "":maxlength) + "\" id=\"" + property + TagUtil.getNewPropertysStr(label, required) + "\" isQuery=\"" + (ObjectUtil.equals(isQuery,"false")?"false":"true")
					+ "\" isCpflag=\"" + (ObjectUtil.equals(isCpflag,"true")?"true":"false")
					+ "\" onDblClick=\"doQueryDblClick(this)\" checkRate=\"" + (checkRate==null?"-1":checkRate)+"\" checkDraft=\"" + ObjectUtil.equals(checkDraft,"true"));
			// True when onchange is null or "true": both get the default doOnChange(this), while
			// any other page value, even "", is kept.
			if( (getOnchange() != null && !"true".equals(getOnchange())) == false){
				setOnchange("doOnChange(this)");
			}
			super.doStartTag();
		}catch (Exception e) {
			// If writing the input fails, the value is cleared and the input is written again
			// empty rather than failing the page.
			value = "";
			super.doStartTag();
		}
		
		return EVAL_BODY_INCLUDE;
	}
	/**
	 * Closes the three wrapper divs from doStartTag, emits one script block that builds the Ext
	 * component and tooltip, then ends the cell and row.
	 */
	public int doEndTag() throws JspException {
		// Config text from the resolved permission flag, placed just before applyTo in both
		// component configs.
		String redhConfig = SsTagUtil.getRedhConfig(getP());
		((HttpServletRequest)this.pageContext.getRequest()).getContextPath();
		StringBuffer results = new StringBuffer();
		results.append("</div></div></div>\r\n");
		results.append("<script type=\"text/javascript\">");
		if(property.startsWith("cpquery")){
			// A cpquery field always shows its search trigger; the page's hideTrigger value is
			// overwritten.
			hideTrigger="false";
			codeType="";
			if(codeType!=null && !codeType.equals("")){
				data = CodeManager.getArrayCode(codeType,filter);

			}
		  	// When data is null the array is empty, so the combo starts with no items.
		  	results.append("var " + property + "_comboData = [" + 
		  			(data==null?"":data)+"];"); 
			results.append("var " + property + "_store = new Ext.data.");
			results.append("SimpleStore({");
			results.append("data :" + property + "_comboData," +
					"fields: ['key', 'value','params']");
			results.append(",createFilterFn:odin.createFilterFn");
			results.append("});");
		}
		results.append("Ext.onReady(function(){");
		results.append("var " + property + " = new Ext.form.");
		if(property.startsWith("cpquery")){
			results.append("ComboBox({ ");
			if(nextElement!=null && !nextElement.equals(""))
		    	results.append("nextElement:'"+nextElement+"' ,");  
			results.append("triggerClass:'x-form-search-trigger',");  
			results.append("onTriggerClick:cpqueryTriggerClick,");  
			results.append("store: " + property + "_store,");
			results.append("displayField:'key',");  
			results.append(
			  	valueField!=null && !valueField.equals("")?
			  	"valueField:'" + valueField + "'," : ""  
			);
			results.append("typeAhead: false,");
			results.append("id:'" + property + "',");
			// Local mode filters the store in the page; remote is chosen only by a non-null url.
			results.append("mode: '" + (url==null ?"local":"remote") + "',");  
			// The default template shows each row as key - value params; it is used only when no
			// tpl is given and multiSelect is not "true".
			results.append(
			  	getTpl()==null && !"true".equals(getMultiSelect()) ?
			  	"tpl:'<tpl for=\".\"><div class=\"x-combo-list-item\">{key} - {value}{params}</div></tpl>'," : 
			  	"tpl: " + getTpl() + ","
		    );  
			results.append("emptyText:'',");
			results.append("editable:true,");
			results.append(
					selectOnFocus!=null && !selectOnFocus.equals("")?
			  	"selectOnFocus:" + selectOnFocus + "," : ""  
			);
			results.append(
					maxHeight==null?"":"maxHeight:"+maxHeight+","
			);
			results.append("triggerAction: 'all',");  
			results.append("width:" + (width==null?TagConst.TEXT_WIDTH:width)+",");  
			results.append(
					allAsItem==null?"":"allAsItem:" + allAsItem + ","
			);
			results.append(
					valueNotFoundText==null?"":
						"valueNotFoundText:'" + valueNotFoundText+"',"
			);
			results.append(
					validator==null?"":"validator:" + validator + ","
			);
			results.append(
				invalidText==null?"":"invalidText:'" + invalidText + "',"
			);
			results.append(
					"hideTrigger:" + (hideTrigger==null?"false":hideTrigger)+","
					); 
			results.append(
					queryDelay==null?"":"queryDelay:" + queryDelay + ","
					); 
			// Single-select combos replace onSelect to set the value, collapse, call
			// odin.doAccForSelect and fire select; a beforeselect listener returning false stops
			// all of it.
			if(!ObjectUtil.equals(multiSelect, "true")){
				//设定onSelect方法
				results.append(" onSelect : function(record, index){");
				results.append("if(this.fireEvent('beforeselect', this, record, index) !== false){");
				results.append(" this.setValue(record.data[this.valueField || this.displayField]); ");
				results.append(" this.collapse();");
				results.append(" odin.doAccForSelect(this);");
				results.append(" this.fireEvent('select', this, record, index);");
				if(getOnchange() == null || getOnchange().equals(""))
				{
					//没有定义onchange事件
				}else{
					// After doStartTag onchange holds doOnChange(this) unless the page gave its
					// own handler; it runs inside onSelect, where this is the combo.
					results.append(getOnchange()+";");
				}
				results.append(" }");
				results.append("},");	     
			}
		    results.append(redhConfig);
			results.append("applyTo:'" + property + "'");
			results.append("});");
			results.append("Ext.getCmp('"+property+"').addListener('focus',odin.comboFocus);");
			results.append("Ext.getCmp('"+property+"').addListener('expand',odin.setListWidth);");
		}else{
	    	results.append("QueryField({ ");
		    if(nextElement!=null && !nextElement.equals(""))
		    	results.append("nextElement:'"+nextElement+"' ,");  
		    // Required comes from permission R, so only R fields refuse a blank value.
		    if(getRequired()!=null && "true".equals(getRequired()))
		    	results.append("allowBlank:false ,");
			if(getMask() != null){				
				results.append("vtype:'" + getMask() + "',");
			}
			// Width is set only when no size attribute is given; with a size the input keeps its
			// own width.
			if(getSize()==null){
				results.append("width:" + (width==null?TagConst.TEXT_WIDTH:width)+",");  
			}
		    results.append("triggerClass:'x-form-search-trigger',");
		    String hideTriggerValue = hideTrigger;
		    // With no page value the trigger is shown only for an enabled field whose isQuery is
		    // not "false"; a disabled or non-query field hides it.
		    if(hideTriggerValue==null){		    	
		    	if(!getDisabled() && !ObjectUtil.equals(isQuery,"false"))
		    		hideTriggerValue="false";
		    	else
		    		hideTriggerValue="true";
		    }
		    results.append("hideTrigger:" + hideTriggerValue + ",");
			String triggerClick = iconClick;
			if(triggerClick==null){
				// Default trigger action runs doOnChange only while the component is neither
				// disabled nor read-only.
				triggerClick="if(Ext.getCmp('" + property + "').disabled==false && Ext.getCmp('" + property + "').readOnly==false){doOnChange(this)}";
			}
		    results.append("onTriggerClick:function(){" + triggerClick + "},");
			if (getReadonly()){
			  	results.append("readOnly:true,");  
			} 
	  		if (getDisabled()){
	  			results.append("disabled:true,");  
	  	    } 
	  		results.append("id:'" + property + "',");
			results.append(
					validator==null?"": "vtype:'" + validator + "'," 
			);
			results.append(
					invalidText==null?"":"invalidText:'" + invalidText + "',"
			);
			
			results.append(
					selectOnFocus!=null && !selectOnFocus.equals("") ?
				  	"selectOnFocus:" + selectOnFocus + "," : ""  
		  	);
		    results.append(redhConfig);
		    results.append(" applyTo:'" + property + "'");
		    results.append("});");
		    // Enter makes the field run triggerBlur.
		    results.append("Ext.getCmp('" + property + "').addListener('specialkey',function(the,e){if(e.getKey()==e.ENTER){" +
		    		"this.triggerBlur();" +
		    	"}});");
		}
		// Only psquery, cpquery and psidquery get a tooltip; psidnew and other prefixes get none.
		String queryTipTxt = "";
		if(property.startsWith("psquery")){
			queryTipTxt = "双击将粘贴最近查询过的人员"; 
		}else if(property.startsWith("cpquery")){
			// label is not null here because doStartTag defaults it for cpquery; a label
			// containing 村 switches the tooltip wording.
			if(label.indexOf("村")!=-1){
				queryTipTxt = "双击将粘贴最近查询过的村（社区）";
			}else{
				queryTipTxt = "双击将粘贴最近查询过的单位"; 
			}
		}else if(property.startsWith("psidquery")){
			queryTipTxt = "双击将粘贴最近查询过的人员身份"; 
		}
		if(!ObjectUtil.equals(queryTipTxt, "")){
			results.append("var tooltip_" + property + " = new Ext.ToolTip({");
				results.append("target:'" + property + "',");
				results.append("renderTo:Ext.getBody(),");
				results.append("mouseOffset:[5,5],");
				results.append("html:'" + queryTipTxt + "'");
			results.append("});");
			// The tooltip shows only while the input's isQuery attribute is 'true' and the field
			// is empty, matching the isQuery attribute written through maxlength.
			results.append("tooltip_" + property + ".on('beforeshow',function(){if(document.getElementById('" + property + "').getAttribute('isQuery')!='true'"+
					"||document.getElementById('" + property + "').value!=''){return false;}});");
		}
	    results.append("}); ");
	    //需要隐藏
		if(label!=null && "H".equals(getP()) ){
			String spanId = getLabelSpanId()==null?property + "SpanId":getLabelSpanId();
			results.append("var " + spanId + " = document.getElementById('"+ spanId + "');");
			results.append(spanId + ".style.display='none';");
		}				
    	results.append("</script>");
	    results.append("</td>"); 
	    getParent();
		SsTagUtil.doAutoEndTr(this,results);
		ResponseUtils.write(pageContext, results.toString());
		// Resets TextTag's state, then clears label and labelSpanId so prefix-derived values are
		// not reused if the container pools this instance.
		super.release();
		//设置临时变量空标志位。
		label = null;
		labelSpanId = null;
        return EVAL_BODY_INCLUDE;
	}

	public String getLabelSpanId() {
		return labelSpanId;
	}
	public void setLabelSpanId(String newValue) {
		this.labelSpanId = newValue;
	}
	public String getIsQuery() {
		return isQuery;
	}
	public void setIsQuery(String newValue) {
		this.isQuery = newValue;
	}
	public String getCheckRate() {
		return checkRate;
	}
	public void setCheckRate(String newValue) {
		this.checkRate = newValue;
	}
	public String getHidden() {
		return hidden;
	}
	public void setHidden(String newValue) {
		this.hidden = newValue;
	}
	public String getCheckDraft() {
		return checkDraft;
	}
	public void setCheckDraft(String newValue) {
		this.checkDraft = newValue;
	}
	public String getData() {
		return data;
	}
	public void setData(String newValue) {
		this.data = newValue;
	}
	public String getValueField() {
		return valueField;
	}
	public void setValueField(String newValue) {
		this.valueField = newValue;
	}
	public String getTypeAhead() {
		return typeAhead;
	}
	public void setTypeAhead(String newValue) {
		this.typeAhead = newValue;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String newValue) {
		this.mode = newValue;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String newValue) {
		this.url = newValue;
	}
	public String getTpl() {
		return tpl;
	}
	public void setTpl(String newValue) {
		this.tpl = newValue;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String newValue) {
		this.defaultValue = newValue;
	}
	public String getEditor() {
		return editor;
	}
	public void setEditor(String newValue) {
		this.editor = newValue;
	}

	public String getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(String newValue) {
		this.maxHeight = newValue;
	}
	public String getMultiSelect() {
		return multiSelect;
	}
	public void setMultiSelect(String newValue) {
		this.multiSelect = newValue;
	}
	public String getValueNotFoundText() {
		return valueNotFoundText;
	}
	public void setValueNotFoundText(String newValue) {
		this.valueNotFoundText = newValue;
	}
	public String getAllAsItem() {
		return allAsItem;
	}
	public void setAllAsItem(String newValue) {
		this.allAsItem = newValue;
	}
	public String getQueryDelay() {
		return queryDelay;
	}
	public void setQueryDelay(String newValue) {
		this.queryDelay = newValue;
	}
}
