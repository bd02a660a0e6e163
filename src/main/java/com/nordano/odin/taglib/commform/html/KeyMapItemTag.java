/*
 * Writes one JavaScript object literal for a single key binding to the page output when the tag
 * starts. It is meant as one element of the array that KeyMapTag opens and closes around its body.
 * Attribute strings are pasted into the script as written, so fn must be a script expression such
 * as a function name, and ctrl, shift and alt must be literals such as true.
 */
package com.nordano.odin.taglib.commform.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class KeyMapItemTag extends BodyTagSupport{
	
	
	
	private String key;//快捷键,可以是字符或键盘码
	
	private String ctrl;//是否按住Ctrl
	
	private String shift;//是否按住Shift

	private String alt;//是否按住Alt

	private String fn;//相应操作,需要是函数名字
	
	private String isStr;//key的类型,true,是String,false,是keyCode

	private String isLast;//是否是最后一项,不是则在后面加逗号
	
	
	
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}
	
	public int doStartTag() throws JspException {
		
		StringBuffer sb = new StringBuffer();
		
		// A missing isStr is stored back into the field as "true". The key is quoted only when
		// isStr is "true" or absent; any other value emits it bare, e.g. 13 for a keyCode.
		isStr=(isStr==null)?"true":isStr;
		
		
		sb.append("{\n");
		
		sb.append("key:");
		
		if(isStr!=null&&isStr.equals("true")){
			sb.append("\""+key+"\",\n");
		}else{
			sb.append(key+",\n");
		}
		
		
		
		// Missing or empty modifiers are left out entirely; each one that is given is written as
		// name:value followed by a comma, ahead of fn.
		sb.append((ctrl==null||ctrl.equals(""))?"":"ctrl:"+ctrl+",");
		sb.append((shift==null||shift.equals(""))?"":"shift:"+shift+",");
		sb.append((alt==null||alt.equals(""))?"":"alt:"+alt+",");
		
		sb.append("fn:"+fn);
		
		sb.append("\n}");
		
		// Only an absent isLast or exactly "false" adds the separating comma. For example,
		// key="s", ctrl="true", fn="save" with no isLast yields {key:"s", ctrl:true,fn:save} over
		// three lines, followed by a comma.
		if(isLast==null||isLast.equals("false")){
			sb.append(",");
		}
		
		ResponseUtils.write(pageContext, sb.toString());
		
		return EVAL_BODY_INCLUDE;
	}



	public String getKey() {
		return key;
	}



	public void setKey(String key) {
		this.key = key;
	}



	public String getCtrl() {
		return ctrl;
	}



	public void setCtrl(String ctrl) {
		this.ctrl = ctrl;
	}



	public String getShift() {
		return shift;
	}



	public void setShift(String shift) {
		this.shift = shift;
	}



	public String getFn() {
		return fn;
	}



	public void setFn(String fn) {
		this.fn = fn;
	}

	public String getIsStr() {
		return isStr;
	}

	public void setIsStr(String isStr) {
		this.isStr = isStr;
	}

	public String getIsLast() {
		return isLast;
	}

	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}
	
}
