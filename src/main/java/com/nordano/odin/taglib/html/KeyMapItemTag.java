/*
 * Writes one key binding as an object literal into the array opened by KeyMapTag, and emits
 * nothing at the end tag. Attribute values go into the script text raw; only the key can be
 * quoted.
 */
package com.nordano.odin.taglib.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.util.ResponseUtils;

public class KeyMapItemTag extends BodyTagSupport {
	
	private String key;
	private String ctrl;
	private String shift;
	private String alt;
	private String fn;
	private String radowEvent;
	private String isStr; //是否是字符串
	private String isLast; //是否为最后一个
	
	public int doEndTag() throws JspException {
		return Tag.EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		// isStr defaults to true, which quotes the key: key A gives key:"A", while isStr false
		// with key 13 gives key:13.
		isStr = isStr==null?"true":isStr;
		sb.append("{\n");
		sb.append("key:");
		if(isStr!=null&&isStr.equals("true")) {
			sb.append("\"" +key+"\",\n");
		}else {
			sb.append(key+",\n");
		}
		// Modifier flags are left out when null or empty, and otherwise written exactly as given.
		sb.append(ctrl==null||ctrl.equals("")?"":("ctrl:"+ctrl+","));
		sb.append(shift==null||shift.equals("")?"":("shift:"+shift+","));
		sb.append(alt==null||alt.equals("")?"":("alt:"+alt+","));
		// A non-empty radowEvent takes precedence over fn and is wrapped in a call to
		// radow.doEvent with the event name.
		if(radowEvent!=null&&!radowEvent.equals("")){
			sb.append("fn:function(){radow.doEvent('"+radowEvent+"');}");
		}else{
			sb.append("fn:"+fn);
		}
		sb.append("\n}");
		// Every item but the last needs a comma to keep the array valid; only an isLast set to
		// something other than false drops the comma.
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

	public String getRadowEvent() {
		return radowEvent;
	}

	public void setRadowEvent(String radowEvent) {
		this.radowEvent = radowEvent;
	}
	
}
