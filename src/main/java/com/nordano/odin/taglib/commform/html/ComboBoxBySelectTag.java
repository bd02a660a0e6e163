/*
 * Renders a labelled select cell and converts it into an Ext.form.ComboBox. doStartTag writes the
 * label cell, opens the field cell, and lets the Struts select tag write the select. It then
 * writes options from a code list (codeType filtered by filter) or, failing that, from the data
 * string, through CodeUtil.listToSelectOption with getSelectValue. The body is included
 * afterwards. doEndTag closes the select and writes a script that builds the combo from it via
 * transform, optionally hooks code filtering, and closes the cell.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.commform.CodeUtil;
import com.nordano.odin.taglib.commform.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.SelectTag;
import org.apache.struts.util.ResponseUtils;

public class ComboBoxBySelectTag extends SelectTag {
	
	private String label;
	
	private String required;

	private String colspan;
	
	private String editor;

	private String width;
	
	private String defaultValue;
	
	private String data;
	
	private String codeType;
	
	private String filter; 
	private String isCode;
	 
	public String getIsCode() {
		return isCode;
	}


	public void setIsCode(String isCode) {
		this.isCode = isCode;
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



	public String getData() {
		return data;
	}


	public void setData(String data) {
		this.data = data;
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
		StringBuffer results = new StringBuffer();
		// An empty size counts as absent here. doEndTag checks size only for null.
		if(   ( getSize()==null    ||getSize().equals(""))&&colspan!=null)
		{
			super.setStyle("width:"+TagConst.TEXT_STYLE_WIDTH);
		}
		// With no label, colspan is forced to '1', so the field cell below gets colspan-1, which
		// is '0'. Otherwise, for example, '3' gives 2.
		if(getLabel()==null )
		{
			colspan="1";
		}
		
		// The label cell is always written. With no label, its content is whatever
		// TagUtil.getLabelString returns for a null label.
		results.append("<td nowrap align='right'><span style='font-size:12px'>");
		results.append(TagUtil.getLabelString(getLabel(), getRequired()));
		
		results
				.append("</span>&nbsp;</td>");
		results.append("<td nowrap colspan=\""
				+ 
				(
						getColspan() == null ?   "1": Integer.valueOf(Integer.parseInt(getColspan()) -1)
				) 
				+ "\">");
		results.append("\r\n<div class=\"x-form-item\">");
		results.append("<div class=\"x-form-element\">");
		ResponseUtils.write(pageContext, results.toString());
		// Exceptions from the Struts select start are discarded, and rendering carries on with the
		// options and the script.
		try{
			super.doStartTag();
		}catch (Exception e) {
			
		}
		// codeType takes precedence over data. With neither, only options from the tag body
		// appear.
		if (this.codeType != null && !this.codeType.equals("")) {
			String content;
			try {
				content = CodeUtil.listToSelectOption(CodeUtil.getCodeList(
						this.codeType, filter),
						this.getSelectValue());
			} catch (AppException e) {
				e.printStackTrace();
				// A failed code or data lookup is printed, then rethrown as a JspException, which
				// stops the tag.
				throw new JspException(e);
			}
			ResponseUtils.write(pageContext, content);
		} else if (this.data != null && !this.data.equals("")) {
					String content;
			try {
				content = CodeUtil.listToSelectOption(CodeUtil
				.arrayToList(this.data),this.getSelectValue());
			} catch (AppException e) {
				e.printStackTrace();
				throw new JspException(e);
			}
			ResponseUtils.write(pageContext, content);
		
		}
		return EVAL_BODY_INCLUDE;
	}
	

	public int doEndTag() throws JspException {
		StringBuffer results = new StringBuffer();
		// super.doEndTag finishes the Struts select element before the wrapper divs are closed
		// after it.
		super.doEndTag();
		
		results.append("</div></div>\r\n<script>");
		results.append("Ext.onReady(function(){");
		results.append("var "+this.property+"_combo = new Ext.form.ComboBox({");
		results.append("typeAhead: true,");
		results.append("mode: 'local',");
		// Without a defaultValue, the empty text is a fixed prompt.
		results.append("emptyText:'"+(defaultValue==null||defaultValue.equals("")?"请您选择...":defaultValue)+"',");
		// The combo is editable, with selectOnFocus, when editor is 'true' or the select is not
		// readonly. Only a readonly select without editor='true' gets editable:false.
		results.append("editable:"+((editor!=null&&editor.equals("true"))||(!getReadonly())?"true,selectOnFocus:true,":"false,"));
		 
		if(this.required!=null&&"true".equals(this.required)){
			results.append("allowBlank:false ,");
		}
		results.append("triggerAction: 'all',");
		 
		// A width is only set when size is null: the width attribute, otherwise
		// TagConst.TEXT_WIDTH. An empty size, unlike in doStartTag, omits it.
		if(getSize()==null)
			results.append("width:"+(width==null?TagConst.TEXT_WIDTH:width)+",");
		if(getReadonly())
		{
			results.append("readOnly:true,");
		}
		
		if(this.getDisabled())
		{
		}
		results.append("id:'"+this.property+"',");
		// transform builds the combo from the select found by property, and the component id is
		// also property, which Ext.getCmp below depends on.
		results.append("transform:'"+this.property+"'");
		results.append("});");
		if(isCode!=null)
		{
			// Any non-null isCode enables this block. It takes the element after the transformed
			// one and attaches odin.onFilterCode on blur: attachEvent on IE, addEventListener
			// elsewhere. Selecting an item calls odin.changeCodeText.
			results.append("var obj_"+ this.property+" = Ext.get('"+this.property+"').next().dom;");
			
			results.append("if(Ext.isIE)");
			results.append("{");
			results.append("obj_"+ this.property+".attachEvent(\"onblur\", odin.onFilterCode);");
			results.append("}else{");
			results.append("obj_"+ this.property+".addEventListener(\"blur\", odin.onFilterCode , false);");
			results.append("}");
			
			results.append("Ext.getCmp('"+ this.property+"').addListener('select',odin.changeCodeText);");
			
		}
		String selectValue=this.getSelectValue();
		// With no selected value and required null or 'false', the combo is cleared after creation
		// so that the empty text shows.
		if((selectValue==null||selectValue.equals(""))&&(this.required==null||this.required.equals("false")))
		{
			
			results.append("\nExt.getCmp('" + this.getProperty() + "').setValue('');");
			
		}
		results.append("});");
		
		results.append("</script>");
		
		results.append("</td>");
		
		ResponseUtils.write(pageContext, results.toString());
		return EVAL_PAGE;
	}
	protected String getSelectValue() {
    	
    	// A value attribute wins unless it is empty, blank or the text 'null'. Otherwise the value
    	// comes from TagUtil.getPropertyValue for property.
    	if(this.value!=null&&!"".equals(this.value.trim())&&!"null".equals(this.value.trim()))
    		return this.value;
    	else
    		return TagUtil.getPropertyValue(pageContext,property);
    	
    }
	
}
