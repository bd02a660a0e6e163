/*
 * Renders a report query input as a JSP tag. doStartTag opens the table cells, writes an optional
 * label cell, a hidden key input and a NumberField script, then lets the Struts text tag draw the
 * visible input with extra attributes. doEndTag closes the wrapper divs and writes the Ext script
 * that turns that input into either a ComboBox (property prefix "cpquery") or a QueryField with a
 * search trigger, plus a tooltip for some prefixes. The property prefix picks the default label,
 * the hidden key input's name and the tooltip text. For "cpquery", doStartTag renames the
 * property, so doEndTag works on the "_combo" input.
 */
package com.nordano.odin.taglib.commform.html;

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
 * <p>Description: 用于报表查询功能，添加单位、人员双击查询等默认查询功能</p>
 * @Notes：具体使用参见表单设计说明书
 */

public class QueryTag  extends TextTag {

	/**
	 * Layout code resolved through SsTagUtil.getRedhWithProc; the resolved values "R" and "H" make
	 * the field required or hidden, and doEndTag derives the red-mark config from it. Defaults to
	 * the empty string, which doEndTag treats as no red-mark config.
	 */
	private String p="";
	private String label;
	private String labelSpanId;
	private String required;
	private String mask;
	private String colspan ;
	private String width ;
	private String iconClick;
	private String iconId;
	private String validator; 
	private String invalidText; 
	private String selectOnFocus; 
	/**
	 * Written as the isQuery attribute of the input ("true" unless set to "false"); when
	 * hideTrigger is unset, "false" also hides the QueryField trigger.
	 */
	private String isQuery;
	
	/**
	 * Emitted as the checkRate attribute of the input, "-1" when unset.
	 */
	private String checkRate;
	private String checkDraft;
	private String hidden;
	/**
	 * Forced to "false" for the "cpquery" combo; for other fields null means the trigger
	 * visibility is computed at render time.
	 */
	private String hideTrigger;

	/**
	 * Writes everything before the visible input, then delegates the input itself to TextTag.
	 * Required and hidden must be settled from p before the label and cells are built. For
	 * "cpquery" the property must be renamed before super.doStartTag, so the visible input gets
	 * the "_combo" name while the hidden input keeps the original one. Returns EVAL_BODY_INCLUDE
	 * so any tag body follows the input inside the same cell.
	 */
	@Override
	public int doStartTag() throws JspException {
        // Cleared first so only the p code decides these two flags; any required or hidden
        // attribute set on the tag is overwritten here.
        this.setRequired(null);
        this.setHidden(null);
        String p=SsTagUtil.getRedhWithProc(this.getP(),pageContext);
        this.setP(p);
		if(ObjectUtil.equals(p,"R")){
			this.setRequired("true");
		}
		if(ObjectUtil.equals(p,"H")){
			this.setHidden("true");
		}
		 //添加文本框默认宽度
       if((this.getSize()==null || this.getSize().equals("")) && colspan!=null){
      	 this.setStyle("width:"+TagConst.TEXT_STYLE_WIDTH);
       }
       StringBuffer sb = new StringBuffer();
       
       // With neither a label nor a colspan the field takes two columns: one for the label cell,
       // which may be defaulted below, and one for the input. Example: property "psquery" with no
       // attributes gets colspan "2" and label "人员查询", and its input cell has colspan 1.
       if(this.getLabel()==null && this.colspan==null){
    	   this.colspan="2";
       }
       

       // 为查询控件显示默认标签
       if(this.getLabel()==null) {
    	   if(this.property.startsWith("psquery")) {
    		   this.setLabel("人员查询");
    	   } else if(this.property.startsWith("cpquery")) {
    		   this.setLabel("单位查询");
    	   } else if(this.property.startsWith("psidquery")) {
    		   this.setLabel("人员身份查询");
    	   } else if(this.property.startsWith("psidnew")) {
    		   this.setLabel("身份证号");
    	   } else if(this.property.startsWith("cpnew")) {
    		   this.setLabel("组织新增查询");
    		   
    	   }
       }
       
       // Opens a table row when SsTagUtil decides one is needed for this colspan; it is given a
       // fresh StringBuffer, not sb.
       SsTagUtil.doAutoStartTr(this,new StringBuffer(),this.getColspan());
		if(this.getLabel() != null){   //如果有标签
			
			// Defaults the label span id to the property plus "SpanId"; the label cell id adds
			// "TdId" to it.
			labelSpanId = labelSpanId == null ? this.property+"SpanId" : labelSpanId;
			String cellDisplay = (ObjectUtil.equals(hidden,"true"))?"display:none;":"";
			sb.append("<td nowrap align='right' id='"+labelSpanId+"TdId'" +
					" style=\""+cellDisplay+"\"><span style='font-size:12px;vertical-align:text-top;"+
					(ObjectUtil.equals(hidden,"true") ? "visibility:hidden;" : "")+"' id='"+labelSpanId+"' >");
			// Reset right after use so the next rendering of this handler derives the id from its
			// own property instead of reusing this one.
			labelSpanId = null;
			sb.append(TagUtil.getLabelString(this.getLabel(),this.getRequired()));
			sb.append("</span>&nbsp;</td>");
			// The label cell takes one column, so the input cell gets colspan minus one: colspan
			// "4" gives an input cell of colspan 3, and a null colspan gives 1. A non-numeric
			// colspan makes Integer.parseInt throw NumberFormatException.
			sb.append("<td nowrap colspan=\"" + (this.getColspan() == null ? "1" : Integer.valueOf(Integer.parseInt(this.getColspan())-1)) + "\" id='"+this.property+"TdId' style=\""+cellDisplay+"\">");
		}else{
			// Without a label the input cell spans the whole colspan, written as given.
			sb.append("<td nowrap colspan=\"" + this.getColspan() + "\" id='"+this.property+"TdId' style=\""+((ObjectUtil.equals(hidden,"true"))?"display:none;":"")+"\">");
		}
		sb.append("\r\n<div class=\"x-form-item\" style=\""+(ObjectUtil.equals(hidden,"true") ? "visibility:hidden;" : "")+"\">");
		sb.append("<div class=\"x-form-element\">");
		sb.append("<div class=\"x-form-field-wrap\">");
		// Names the hidden key input by swapping the property prefix for a field code and keeping
		// the suffix. "psquery1" becomes "aac0011", "cpquery1" becomes "aaz0011", "psidquery1" and
		// "psidnew1" become "aaz0301", and "cpnew1" becomes "raz0011". With no matching prefix it
		// stays empty.
		String sp="";
		if(this.property.startsWith("psquery")){
			sp = "aac001"+this.property.substring(7);
		}else if(this.property.startsWith("cpquery")){
			sp="aaz001"+this.property.substring(7);
			// For "cpquery", a hidden input takes the original property name and id, and the
			// visible input is renamed to property plus "_combo" with a matching id. The renamed
			// property stays in effect for the rest of this tag, including doEndTag.
			sb.append("<input type=\"hidden\" name=\""+this.property+"\" id=\""+this.property+"\" style=\"display:none;\">");
			this.setProperty(this.property+"_combo");
			this.setId(this.property);
		}else if(this.property.startsWith("psidquery")){
			sp = "aaz030"+this.property.substring(9);
		}else if(this.property.startsWith("psidnew")){
			sp="aaz030"+this.property.substring(7);
		}else if(this.property.startsWith("cpnew")){
			sp="raz001"+this.property.substring(5);
		}
		sb.append("<input type=\"hidden\" name=\""+sp+"\" id=\""+sp+"\">");
		// Once the page is ready, the hidden key input is turned into an Ext NumberField with the
		// same id.
		sb.append("<script type=\"text/javascript\">Ext.onReady(function(){var "+sp+" = new Ext.form.NumberField({id:\'"+sp+"\',");
		sb.append("applyTo:\'"+sp+"\'});}); </script>");
       // Written before super.doStartTag renders the visible input, so the input lands inside the
       // wrapper divs opened above.
       ResponseUtils.write(this.pageContext,sb.toString());
		try{
			// 借助maxlength属性向输入框追加额外的属性
			this.setMaxlength((maxlength == null ? "" : maxlength) + "\" id=\"" + property+TagUtil.getNewPropertysStr(label,required) + "\" isQuery=\""+
					(ObjectUtil.equals(isQuery, "false")?"false":"true") + 
					"\" isCpflag=\"" + (ObjectUtil.equals(isCpflag, "false")?"false":"true") + "\" aac031Filter=\"" + (ObjectUtil.equals(aac031Filter,"")?"":aac031Filter) + 
					"\" checkdraft=\"" + (ObjectUtil.equals(checkdraft,"false")?"false":"true") + 
					"\" onDblClick=\"doQueryDblClick(this)\" checkRate=\""+(checkRate==null?"-1":checkRate)+"\" checkDraft=\""+(ObjectUtil.equals(checkDraft,"true")));
			// A missing onchange, or the literal "true", becomes the default doOnChange(this)
			// handler; any other script is kept as given.
			if(this.getOnchange()==null || "true".equals(this.getOnchange()))
			this.setOnchange("doOnChange(this)");
			super.doStartTag();
		}catch(Exception e){
			this.setValue("");
			super.doStartTag();
		}
		// The tag body is rendered.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Closes the markup opened in doStartTag and writes the Ext script for the input, then closes
	 * the cell and possibly the row. In either branch the red-mark config from p is spliced in
	 * just before applyTo. Ends by calling super.release() and clearing label, so the next use of
	 * the handler starts from its defaults.
	 */
	@Override
	public int doEndTag() throws JspException {
		//判断添加什么红星
		String redhConfig = SsTagUtil.getRedhConfig(this.getP());
		// An empty p gives no red-mark config, whatever getRedhConfig returns for it.
		if(ObjectUtil.equals(this.getP(),"")){
			redhConfig = "";
		}
		((HttpServletRequest)pageContext.getRequest()).getContextPath();
		StringBuffer sb = new StringBuffer() ;
		//补全DIV
		sb.append("</div></div></div>\r\n");
		sb.append("<script type=\"text/javascript\">");
		if(this.property.startsWith("cpquery")){
			
			//加载代码数据
			hideTrigger = "false";
			// codeType is emptied here, so the CodeManager lookup below does not run and the store
			// data comes only from the data attribute; a null data gives an empty array.
			codeType="";
			if(codeType != null && !codeType.equals("")){
				data = CodeManager.getArrayCode(codeType, this.filter);
			}
			sb.append("var "+this.property+"_comboData = ["+(data==null?"":data)+"];");
			sb.append("var "+this.property+"_store = new Ext.data.");
			sb.append("SimpleStore({");
			// Each store record has key, value and params, matching the {key} - {value}{params}
			// template below.
			sb.append("data :"+this.property+"_comboData,fields: ['key', 'value','params']");
			sb.append(",createFilterFn:odin.createFilterFn");
			sb.append("});");
		}
		sb.append("Ext.onReady(function(){");
		sb.append("var "+this.property+" = new Ext.form.");
		if(this.property.startsWith("cpquery")){
			sb.append("ComboBox({ ");
			
			//加上nextElement个性化配置
			if(nextElement != null && !nextElement.equals("")) {
				sb.append("nextElement:'" + nextElement + "' ,");			
			}
			
			sb.append("triggerClass:'x-form-search-trigger',");
			sb.append("onTriggerClick:cpqueryTriggerClick,");
			sb.append("store: "+this.property+"_store,");
			sb.append("displayField:'key',");
			sb.append((valueField!=null && !valueField.equals(""))?"valueField:'"+valueField+"',":"");
			sb.append("typeAhead: false,");
			sb.append("id:'"+this.property+"',");
			// Remote loading is chosen only when a url is set; the mode attribute is not read
			// here.
			sb.append("mode: '" + (this.url == null ?"local":"remote") + "',");
			// The default template applies only when no tpl is given and multiSelect is not
			// "true"; otherwise getTpl() is inserted as raw script.
			sb.append(
					(this.getTpl()==null && !"true".equals(this.getMultiSelect()) ?
							"tpl:'<tpl for=\".\"><div class=\"x-combo-list-item\">{key} - {value}{params}</div></tpl>'," :
						"tpl: "+this.getTpl()+","));
			sb.append("emptyText:'',");
			sb.append("editable:true,");
			sb.append((selectOnFocus!=null && !selectOnFocus.equals(""))?"selectOnFocus:"+selectOnFocus+",":"");
			sb.append((maxHeight==null)?"":"maxHeight:"+maxHeight+",");
			
			sb.append("triggerAction: 'all',");
			sb.append("width:" + (width==null?TagConst.TEXT_WIDTH:width) + ",");
			sb.append((allAsItem==null)?"":"allAsItem:"+allAsItem+",");
			sb.append((valueNotFoundText==null)?"":"valueNotFoundText:'"+valueNotFoundText+"',");
			sb.append((validator==null)?"":"validator:"+validator+",");
			sb.append((invalidText==null)?"":"invalidText:'"+invalidText+"',");
			sb.append("hideTrigger:" + ( (hideTrigger==null) ? "false" : hideTrigger ) + ",");
			sb.append((queryDelay==null)?"":"queryDelay:"+queryDelay+",");
			// Single-select combos get their own onSelect. It sets the value from valueField or
			// displayField, collapses the list, calls odin.doAccForSelect, fires select, then runs
			// the onchange script if one is set. Multi-select combos get no onSelect here.
			if (!ObjectUtil.equals(multiSelect,"true")){
				sb.append(" onSelect : function(record, index){");
				sb.append("if(this.fireEvent('beforeselect', this, record, index) !== false){");
				sb.append(" this.setValue(record.data[this.valueField || this.displayField]); ");
				sb.append(" this.collapse();");
				sb.append(" odin.doAccForSelect(this);");
				sb.append(" this.fireEvent('select', this, record, index);");
				if(this.getOnchange()!=null  && !this.getOnchange().equals(""))
					sb.append(this.getOnchange() + ";");
				sb.append(" }");
				sb.append("},");
			}
			
			// redhConfig sits right before applyTo, the only entry without a trailing comma, so every
			// entry before it ends with a comma.
			sb.append(redhConfig);
			sb.append("applyTo:'"+this.property+"'");
			sb.append("});");
			// Both listeners are found through Ext.getCmp, so they rely on the combo having been
			// created with this same id.
			sb.append("Ext.getCmp(\'"+this.property+"\').addListener(\'focus\',odin.comboFocus);");
			sb.append("Ext.getCmp(\'"+this.property+"\').addListener(\'expand\',odin.setListWidth);");
			
		}else{
			sb.append("QueryField({ ");
			
			//加入个性化配置，nextElement
			if(nextElement != null && !nextElement.equals("")) {
				sb.append("nextElement:'" + nextElement + "' ,");	
				
			}
			
			// Only the literal "true" marks the field as not blank; since doStartTag sets required
			// from p, this follows p "R".
			if(this.getRequired()!= null && "true".equals(this.getRequired())) {
				sb.append("allowBlank:false ,");
			}
			if(this.getMask()!= null) {
				sb.append("vtype:'"+this.getMask()+"',");
			}
			
			// A width is emitted only when no size is given, defaulting to TagConst.TEXT_WIDTH.
			if(this.getSize()==null) {
				sb.append("width:" + (width==null?TagConst.TEXT_WIDTH:width) + ",");
			}
			
			sb.append("triggerClass:'x-form-search-trigger',");
			// When hideTrigger is not set, the trigger is shown only for an enabled field whose
			// isQuery is not "false". The computed value is used only for this rendering.
			String hideTriggerValue = this.hideTrigger;
			if(hideTriggerValue == null ) {
				if(!this.getDisabled() && !ObjectUtil.equals(isQuery,"false")) {
					hideTriggerValue = "false";
				}else{
					hideTriggerValue = "true";
				}	
			}
			
			sb.append("hideTrigger:"+hideTriggerValue+",");
			// An iconClick script replaces the default trigger handler entirely. The default runs
			// doOnChange only while the component is neither disabled nor read-only.
			String triggerClick = this.iconClick;
			if(triggerClick==null)
				//如果不是disabled和只读，则激活onchange事件
				triggerClick = "if(Ext.getCmp('"+this.property+"').disabled==false && Ext.getCmp('"+this.property+"').readOnly==false){doOnChange(this)}";
			if(triggerClick != null){
				sb.append("onTriggerClick:function(){"+triggerClick+"},");
			}
			if(this.getReadonly()){
				sb.append("readOnly:true,");
			}
			if(this.getDisabled()){
				sb.append("disabled:true,");
			}
			sb.append("id:'"+this.property+"',");
			// Here validator is emitted as a quoted vtype name, whereas the combo branch emits it
			// as a validator function reference.
			sb.append((validator==null)?"":"vtype:'"+validator+"',");
			sb.append((invalidText==null)?"":"invalidText:'"+invalidText+"',");
			sb.append((selectOnFocus!=null && !selectOnFocus.equals(""))?"selectOnFocus:"+selectOnFocus+",":"");

			sb.append(redhConfig);
			
			sb.append(" applyTo:'"+this.property+"'");
			sb.append("});");
			// Pressing Enter calls triggerBlur on the field.
			sb.append("Ext.getCmp('"+this.property+"').addListener('specialkey',function(the,e){if(e.getKey()==e.ENTER){this.triggerBlur();}});");
		}
		// The tooltip text depends on the prefix; "psidnew" and "cpnew" fields get none. For
		// "cpquery", a label containing "村" switches to the village/community wording.
		String tip="";
		//添加tooltip提示
		   if(this.property.startsWith("psquery")) {
			   tip="双击将粘贴最近查询过的人员";
	        } else if(this.property.startsWith("cpquery")) {
	        	if(this.label.indexOf("村")!=-1){
	        		tip="双击将粘贴最近查询过的村（社区）";
	        	}else{
	        		tip="双击将粘贴最近查询过的单位";
	        	}
	        } else if(this.property.startsWith("psidquery")) {
	        	tip="双击将粘贴最近查询过的人员身份";
	        }
		   //设定tooltip
		   if(!ObjectUtil.equals(tip,"")){
			sb.append("var tooltip_"+this.property+" = new Ext.ToolTip({");
			sb.append("target:\'"+this.property+"\',");
			sb.append("renderTo:Ext.getBody(),");
			sb.append("mouseOffset:[5,5],");
			sb.append("html:\'"+tip+"\'");
			sb.append("});");
			// The tooltip is vetoed unless the input's isQuery attribute is "true" and the input
			// is empty, so the hint shows only over empty query fields.
			sb.append("tooltip_"+this.property+".on('beforeshow',function(){if(document.getElementById('"+this.property+"').getAttribute('isQuery')!='true'||document.getElementById('"+this.property+"').value!=''){return false;}});");
		   }
		// Added for both branches, after the tooltip code.
		sb.append("Ext.getCmp('"+this.property+"').addListener('specialkey',function(the,e){if(e.getKey()==e.ENTER){this.triggerBlur();}});");
		sb.append("}); </script>");
		
		sb.append("</td>");
		// Lets SsTagUtil close the row opened in doStartTag, using sb before sb is written below.
		SsTagUtil.doAutoEndTr(this,sb);
		ResponseUtils.write(this.pageContext,sb.toString());
		// The default label is applied only when label is null, so clearing it lets the next field
		// using this handler get its own default.
		super.release();
		label = null;
		return EVAL_PAGE;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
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

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getIconClick() {
		return iconClick;
	}

	public void setIconClick(String iconClick) {
		this.iconClick = iconClick;
	}

	public String getIconId() {
		return iconId;
	}

	public void setIconId(String iconId) {
		this.iconId = iconId;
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

	public String getSelectOnFocus() {
		return selectOnFocus;
	}

	public void setSelectOnFocus(String selectOnFocus) {
		this.selectOnFocus = selectOnFocus;
	}
	public String getLabelSpanId() {
		return labelSpanId;
	}

	public void setLabelSpanId(String labelSpanId) {
		this.labelSpanId = labelSpanId;
	}

	public String getIsQuery() {
		return isQuery;
	}

	public void setIsQuery(String isQuery) {
		this.isQuery = isQuery;
	}

	public String getCheckRate() {
		return checkRate;
	}

	public void setCheckRate(String checkRate) {
		this.checkRate = checkRate;
	}

	public String getHidden() {
		return hidden;
	}

	public void setHidden(String hidden) {
		this.hidden = hidden;
	}

	public String getCheckDraft() {
		return checkDraft;
	}

	public void setCheckDraft(String checkDraft) {
		this.checkDraft = checkDraft;
	}
	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}
	
	//**************combo部分*************
	/**
	 * 扩展属性
	 */
	private String data				;//下拉数据
	private String codeType			;//分类方式
	private String filter			;//字典分类过滤
	private String displayField 	;//显示
	/**
	 * Defaults to "value", so the combo emits valueField:'value' unless the attribute is set to an
	 * empty string.
	 */
	private String valueField 		="value";//值
	private String typeAhead		;//是否自动提示
	private String mode				;//取值模式
	/**
	 * Only checked for null, to pick remote over local loading.
	 */
	private String url				;//URL方式
	private String tpl				;//模版
	private String defaultValue     ;//默认值
	private String editor			;//是否允许手工输入
	private String maxHeight		;
	private String multiSelect		;//是否多选
	private String valueNotFoundText;
	private String allAsItem		;
	private String queryDelay		;//查询延时
	private String nextElement      ;
	
	
	public String getNextElement() {
		return nextElement;
	}
	public void setNextElement(String nextElement) {
		this.nextElement = nextElement;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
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
	public String getTypeAhead() {
		return typeAhead;
	}
	public void setTypeAhead(String typeAhead) {
		this.typeAhead = typeAhead;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTpl() {
		return tpl;
	}
	public void setTpl(String tpl) {
		this.tpl = tpl;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public String getEditor() {
		return editor;
	}
	public void setEditor(String editor) {
		this.editor = editor;
	}
	public String getMaxHeight() {
		return maxHeight;
	}
	public void setMaxHeight(String maxHeight) {
		this.maxHeight = maxHeight;
	}
	public String getMultiSelect() {
		return multiSelect;
	}
	public void setMultiSelect(String multiSelect) {
		this.multiSelect = multiSelect;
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
	public String getQueryDelay() {
		return queryDelay;
	}
	public void setQueryDelay(String queryDelay) {
		this.queryDelay = queryDelay;
	}
	public String getHideTrigger() {
		return hideTrigger;
	}
	public void setHideTrigger(String hideTrigger) {
		this.hideTrigger = hideTrigger;
	}


	/**
	 * Emitted as the isCpflag attribute of the input, "true" unless set to "false".
	 */
	private String isCpflag;
	public String getIsCpflag() {
		return isCpflag;
	}
	public void setIsCpflag(String isCpflag) {
		this.isCpflag = isCpflag;
	}

	/**
	 * Copied into the aac031Filter attribute of the input.
	 */
	private String aac031Filter;
	
	public String getAac031Filter() {
		return aac031Filter;
	}
	public void setAac031Filter(String aac031Filter) {
		this.aac031Filter = aac031Filter;
	}
	
	/**
	 * Emitted as the lowercase checkdraft attribute, "true" unless set to "false"; this is
	 * separate from checkDraft, which is "true" only when set to "true".
	 */
	private String checkdraft;
	
	public String getCheckdraft() {
		return checkdraft;
	}
	public void setCheckdraft(String checkdraft) {
		this.checkdraft = checkdraft;
	}
	
}
