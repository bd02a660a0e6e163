/*
 * Renders one editable grid column as a JavaScript object literal and writes it to the page.
 * doStartTag takes the result of SsTagUtil.getRedhWithProc for the permission code p and derives
 * required, edited and hidden from it. For select editors it fills in code data. It then appends
 * the header, layout, summary, renderer, editable flag, dataIndex, css and the editor
 * configuration from SsTagUtil.getEditColInfo, followed by a comma unless isLast is set. css,
 * fontSize and editerHeight are restored before writing, but required, edited, hidden, url, align,
 * codeType and sortable stay changed on the instance.
 */
package com.nordano.odin.taglib.ss.html.grid;

import com.nordano.odin.framework.comm.CodeManager;
import com.nordano.odin.taglib.ss.util.SsTagUtil;
import com.nordano.odin.taglib.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.struts.util.ResponseUtils;

/**
 * 可编辑grid列标签
 * 入口参数：
 *    	p: 权限标识，R:必输，D:不可编辑，H:隐藏；自动处理required, edited, hidden属性<br>
		dataIndex: 是dataStore里面的字段名 <br>
		header: 列名，未指定时使用dataIndex；多选列可用selectall生成全选表头<br>
		required: 用于标识这是必输项<br>
		align:	left: 居左,center: 居中,right: 居右,number编辑器默认居右<br>
		width: 列宽,默认为40<br>
		sortable: 排序标识，true: 按列排序,false: 不按列排序,默认为true.<br>
		css: 该列整列样式<br>
		fontSize: 字体大小，未指定editerHeight时编辑器高度为字体大小加9<br>
		checkBoxClick: 多选点击事件，值为true时使用radow.cm.doGridCheck<br>
		checkBoxSelectAllClick: 多选全选事件，值为true时使用radow.cm.doCheck<br>
		editor: 编辑模式，值有：select、checkbox、date、number等<br>
		isPageSelect: 为true时下拉列表分页查询代码<br>
*/
public class GridEditColumnTag extends
		com.nordano.odin.taglib.grid.GridEditColumnTag {

	private static final long serialVersionUID = -4482048325866698572L;
	/**
	 * The result derived from p chooses the flags: "R" makes the column required, "D" makes it not
	 * editable, and "H" hides it; any other result gives required false, edited true and hidden
	 * false.
	 */
	private String p = "D";//p属性，自动处理hidden，required，edited属性
	private String css=null;
	private String fontSize=null;
	/**
	 * When left empty while fontSize is set, it defaults to the font size plus 9 pixels.
	 */
	private String editerHeight=null;
	/**
	 * Only the exact string "true" switches a select editor to the paged code query URL.
	 */
	private String isPageSelect="";
	private java.lang.String multiSelect;
	
	/**
	 * @return the fontSize
	 */
	public String getFontSize() {
		return fontSize;
	}

	/**
	 * @param fontSize the fontSize to set
	 */
	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	/**
	 * @return the editerHeight
	 */
	public String getEditerHeight() {
		return editerHeight;
	}

	/**
	 * @param editerHeight the editerHeight to set
	 */
	public void setEditerHeight(String editerHeight) {
		this.editerHeight = editerHeight;
	}

	/**
	 * @return the css
	 */
	public String getCss() {
		return css;
	}

	/**
	 * @param css the css to set
	 */
	public void setCss(String css) {
		this.css = css;
	}

	/**
	 * @return the isPageSelect
	 */
	public String getIsPageSelect() {
		return isPageSelect;
	}

	/**
	 * @param isPageSelect the isPageSelect to set
	 */
	public void setIsPageSelect(String isPageSelect) {
		this.isPageSelect = isPageSelect;
	}

	/**
	 * @return the multiSelect
	 */
	public java.lang.String getMultiSelect() {
		return multiSelect;
	}

	/**
	 * @param multiSelect the multiSelect to set
	 */
	public void setMultiSelect(java.lang.String multiSelect) {
		this.multiSelect = multiSelect;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public int doEndTag() throws JspException {
		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		String authority = SsTagUtil.getRedhWithProc(getP(),this.pageContext);		
		// A value of "true" is replaced by a default handler name; any other non-null value is
		// used as the handler name unchanged.
		if("true".equals(getCheckBoxClick())){
			this.setCheckBoxClick("radow.cm.doGridCheck");
		}
		if("true".equals(getCheckBoxSelectAllClick())){
			this.setCheckBoxSelectAllClick("radow.cm.doCheck");
		}

		//required处理
		if ("R".equals(authority)){
			this.setRequired("true");
		}else{
			this.setRequired("false");
		}
		
		//edited处理，没有readonly属性的处理
		if("D".equals(authority)){
			this.setEdited("false");
		}else{
			this.setEdited("true");
		}
		
		//hidden处理
		if ("H".equals(authority)){
			this.setHidden("true");
		}else{
			this.setHidden("false");
		}
		//gridName处理
		this.setGridName(TagUtil.getColTagGridName(getGridName(),this));
		//select处理
		if(getEditor().equals("select")){
			// An empty code type defaults to the upper-cased dataIndex, e.g. "aac004" becomes
			// "AAC004".
			if(this.getCodeType()==null || this.getCodeType().equals("")){
				this.setCodeType(this.getDataIndex().toUpperCase());
			}			
			if("true".equals(isPageSelect)){
				this.setUrl("/common/sysCodeAction.do?method=querySelectCodeValuesByPage");
			}
			// Code data is embedded only when no URL is set, so paged selects and selects with an
			// explicit url load their options remotely instead.
			if (this.getCodeType() != null && !this.getCodeType().equals("") && (this.getUrl()==null||this.getUrl().equals(""))){
				this.setSelectData(CodeManager.getArrayCode(getCodeType(),getFilter()));
			}
		}

		StringBuffer sb = new StringBuffer();
		sb.append("{");
		// When any id is given, the emitted id is the dataIndex, not the id value itself.
		if(getId() != null){
			//id
			sb.append("id:'"+this.getDataIndex()+"',");
		}
		// Without a header, the dataIndex becomes the header text, marked according to the
		// required flag.
		if (getHeader()==null){
			//header
			sb.append("header: \""
					+ SsTagUtil.getHeaderRequiredStr(this.getDataIndex(),getRequired())
					+ "\",");
		}else if(getEditor()!=null && getEditor().equals("checkbox") && getHeader().toLowerCase().equals("selectall")){
			//多选处理
			sb.append("header: \"<div class='x-grid3-check-col-td'><div class='x-grid3-check-col' alowCheck='"
					+ (this.getEdited()!=null && this.getEdited().equals("false")?"false":"true") + "' id='selectall_"+this.getGridName()+"_" + this.getDataIndex()
					+ "' onclick='odin.selectAllFuncForE3(\\\"" + this.getGridName() + "\\\",this,\\\"" + this.getDataIndex() + "\\\");"
					+ (getCheckBoxSelectAllClick() ==null?"":(this.getCheckBoxSelectAllClick()+ "(\\\"" +this.getGridName() + "\\\",\\\"" + this.getDataIndex() + "\\\");"))
					+ "'></div></div>\",");
			// Sorting is turned off for a select-all checkbox header.
			this.setSortable("false");
		}else{
			sb.append("header: \"" + SsTagUtil.getHeaderRequiredStr(this.getHeader(),getRequired()) + "\",");
		}
		sb.append("hidden:"+(this.getHidden()==null?TagConst.GRID_COL_HIDDEN:this.getHidden())+",");
		//number列默认居右
		if(this.getAlign()==null && getEditor().equals("number")){
			this.setAlign("right");
		}
		sb.append(this.getAlign()==null?"":("align:'"+this.getAlign()+"',"));
		// Width and sortable fall back to 40 and true when not set.
		sb.append(" width: "+ (this.getWidth()==null?"40":this.getWidth()) + ", ");
		sb.append("sortable: " + (this.getSortable()==null?"true":this.getSortable()) + ",");
		//添加了enterAutoAddRow属性
		sb.append(" enterAutoAddRow:"+this.getEnterAutoAddRow()+",");
		//添加统计信息
		if(getCountType() != null) sb.append("summaryType: '"+ this.getCountType() +"',");
		// countType is emitted as a quoted string, while summaryRenderer is emitted unquoted as a
		// JavaScript expression.
		if(getSummaryRenderer() != null) sb.append("summaryRenderer: "+ this.getSummaryRenderer() +",");
		//renderer处理
		if(this.getRenderer()==null && getEditor()!=null && getEditor().equals("date")){
			// Every renderer branch except the checkbox one passes its value through
			// odin.renderEdit and returns radow.renderAlt with colorExp, with double quotes
			// escaped as \" so they stay inside the JavaScript string.
			sb.append("renderer:function(a,b,c,d,e,f){var v=renderDateTime(a,b,c,d,e,f);odin.renderEdit(v,b,c,d,e,f);return radow.renderAlt(v,b,c,d,e,f,\""+this.getColorExp().replace("\"", "\\\"")+"\")},");
		}else if(this.getRenderer()==null && getEditor()!=null && getEditor().equals("select")){
			sb.append("renderer:function(a,b,c,d,e,f){var v=odin.doGridSelectColRender('"+ this.getGridName() +"','" + this.getDataIndex() + "',a,b,c,d,e,f);odin.renderEdit(v,b,c,d,e,f);return radow.renderAlt(v,b,c,d,e,f,\""+this.getColorExp().replace("\"", "\\\"")+"\")},");
		}else if(this.getRenderer()==null && getEditor()!=null && getEditor().equals("checkbox")){
			//多选处理
			sb.append("renderer:");
			sb.append("function(value, params, record,rowIndex,colIndex,ds){");
			sb.append("var rtn = '';");
			sb.append("params.css=' x-grid3-check-col-td';");
			sb.append("if(value==true || value=='true'){");
			// Values true or 'true' draw the checked div; alowCheck is "false" only when edited is
			// "false", i.e. the permission result was "D".
			sb.append("rtn=\"<div class='x-grid3-check-col-on' alowCheck='" + (this.getEdited()!=null && this.getEdited().equals("false")?"false":"true")+ "' onclick='odin.accCheckedForE3(this,\"+rowIndex+\",\"+colIndex+\",\\\"" + this.getDataIndex() + "\\\",\\\"" + (this.getGridName()==null?"":this.getGridName())+"\\\");"+ (getCheckBoxClick()==null?"":(this.getCheckBoxClick()+ "(\"+rowIndex+\",\"+colIndex+\",\\\"" + this.getDataIndex() + "\\\",\\\"" + (this.getGridName()==null?"":this.getGridName())+"\\\");"))+ "'></div>\";");
			sb.append("}else{");
			sb.append("rtn=\"<div class='x-grid3-check-col' alowCheck='" + (this.getEdited()!=null && this.getEdited().equals("false")?"false":"true")+ "' onclick='odin.accCheckedForE3(this,\"+rowIndex+\",\"+colIndex+\",\\\"" + this.getDataIndex() + "\\\",\\\"" + (this.getGridName()==null?"":this.getGridName())+"\\\");"+ (getCheckBoxClick()==null?"":(this.getCheckBoxClick()+ "(\"+rowIndex+\",\"+colIndex+\",\\\"" + this.getDataIndex() + "\\\",\\\"" + (this.getGridName()==null?"":this.getGridName())+"\\\");"))+ "'></div>\";");
			sb.append("}");
			// Without a grid name, the renderer stores its data store in odin.checkboxds.
			if(this.getGridName()==null||this.getGridName().trim().equals("")) sb.append("odin.checkboxds = ds;");
			sb.append("return odin.renderEdit(rtn,params,record,rowIndex,colIndex,ds);");
			sb.append("},");
			// Set after alowCheck is computed, so checkbox columns are always written with
			// editable: false and toggle through their click handler instead.
			this.setEdited("false");	
		}else if(this.getRenderer()!=null){
			sb.append("renderer:function(a,b,c,d,e,f){var v="+this.getRenderer()+"(a,b,c,d,e,f);odin.renderEdit(v,b,c,d,e,f);return radow.renderAlt(v,b,c,d,e,f,\""+this.getColorExp().replace("\"", "\\\"")+"\")},");
		}else{
			sb.append("renderer:function(v,b,c,d,e,f){odin.renderEdit(v,b,c,d,e,f);return radow.renderAlt(v,b,c,d,e,f,\""+this.getColorExp().replace("\"", "\\\"")+"\")},");
		}
		sb.append(" editable:" + this.getEdited() + ", ");
		sb.append(" dataIndex: '" + this.getDataIndex() + "'");
		sb.append(",");
		//添加css处理
		String cssAttr=this.css, fontSizeAttr=this.fontSize, editerHeightAttr=this.editerHeight;
		if(this.css!=null || this.fontSize!=null || this.editerHeight!=null){
			if(this.fontSize!=null && this.fontSize.length()>0){
				this.fontSize=SsTagUtil.appendSuffixPx(this.fontSize);
				this.css=SsTagUtil.appendStyleConfig(this.css, "font-size", this.fontSize);
				if(this.editerHeight==null || this.editerHeight.length()==0){
					//默认为字体大小加上9
					try{
						// Assumes a two-character unit suffix: "12px" gives 12 + 9 = "21px"; a
						// non-numeric prefix throws NumberFormatException, which is printed, and
						// editerHeight stays unset.
						this.editerHeight=(Integer.parseInt(this.fontSize.substring(0,this.fontSize.length()-2))+9)+"px";
					}catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			if(this.editerHeight!=null){
				this.editerHeight=SsTagUtil.appendSuffixPx(this.editerHeight);
				this.css=SsTagUtil.appendStyleConfig(this.css, "height", this.editerHeight);
			}
			// A css entry is written only when css, fontSize or editerHeight was given.
			sb.append(" css:'" + this.css + "',");
		}
		//编辑器处理
		HashMap templateParaMap=new HashMap();
		templateParaMap.put("css", this.css);
		// Strips the two-character unit, so "21px" becomes "21"; a three-character value such as
		// "9px" is not passed on.
		if(this.editerHeight!=null && this.editerHeight.length()>3){
			templateParaMap.put("editerHeight", this.editerHeight.substring(0,this.editerHeight.length()-2));
		}
		templateParaMap.put("required",this.getRequired());
		templateParaMap.put("selectData",this.getSelectData());
		
		//以下为number格式参数设置
		templateParaMap.put("dataIndex",this.getDataIndex());
		templateParaMap.put("decimalPrecision",this.getDecimalPrecision());
		templateParaMap.put("maxLength",this.getMaxLength());
		templateParaMap.put("maxValue",this.getMaxValue());
		templateParaMap.put("minLength",this.getMinLength());
		templateParaMap.put("minValue",this.getMinValue());
		templateParaMap.put("format",this.getFormat());
		
		templateParaMap.put("editorId", this.getEditorId());
		templateParaMap.put("selectOnFocus", this.getSelectOnFocus());
		templateParaMap.put("upperOrLower", this.getUpperOrLower());

		if(this.getUrl()!=null) {
			HttpServletRequest request= (HttpServletRequest)pageContext.getRequest();
	    	// Prefixes the web application's context path, e.g. "/app" plus
	    	// "/common/sysCodeAction.do?...".
	    	this.setUrl(request.getContextPath()+this.getUrl());
		}
		templateParaMap.put("pageSize",this.getPageSize());
		templateParaMap.put("url",this.getUrl());
		templateParaMap.put("codeType",this.getCodeType());
		templateParaMap.put("filter",this.getFilter());
		templateParaMap.put("hideTrigger",this.getHideTrigger());
		templateParaMap.put("minChars",this.getMinChars());
		templateParaMap.put("displayField",this.getDisplayField());
		templateParaMap.put("tpl",this.getTpl());
		templateParaMap.put("onSelect",this.getOnSelect());
		templateParaMap.put("store",this.getStore());
		templateParaMap.put("queryDelay", this.getQueryDelay());
		templateParaMap.put("maxHeight", this.getMaxHeight());
		templateParaMap.put("onKeyDown", this.getOnKeyDown());
		
		templateParaMap.put("multiSelect", this.getMultiSelect());
		sb.append(SsTagUtil.getEditColInfo(getEditor(),templateParaMap));
		
		sb.append("}");
		// Any non-null isLast, even "false", suppresses the trailing comma.
		if(this.getIsLast() == null) sb.append(",");

		this.css=cssAttr;
		this.fontSize=fontSizeAttr;
		this.editerHeight=editerHeightAttr;
		ResponseUtils.write(pageContext, sb.toString());
		return EVAL_BODY_INCLUDE;
	}
}
