/*
 * Emits a script statement that creates an Ext data Store after its body has been written.
 * doStartTag writes nothing and includes the body, so nested tags can declare the reader first.
 */
package com.nordano.odin.taglib.commform.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 
 * 数据存储构建标签
 * 本标签 开放属性：
 *		name: 组件名字，默认为ds
 */
public class DataStoreTag extends BodyTagSupport {

	private String url;//地址
	private String data;//数据
	private String name;//名字
	
	private String dataModelName;//数据模型名
	public String getDataModelName() {
		return dataModelName;
	}
	public void setDataModelName(String dataModelName) {
		this.dataModelName = dataModelName;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int doEndTag() throws JspException {

		StringBuffer html = new StringBuffer();
		html.append("var "+(name==null?"ds":name)+" = new Ext.data.Store({");
		
		// url takes precedence over data, and when both are unset the store gets neither a url nor
		// a proxy. The url is prefixed with the context path, so /list.do under /app becomes
		// '/app/list.do'.
		if(url!=null){
			HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
			html.append("url:'"+request.getContextPath()+url+"',");
		}
		else if(data!=null){
			// data is written unquoted, so it must be a JavaScript expression such as a variable
			// name.
			html.append("proxy: new Ext.data.MemoryProxy( " +(data==null?"gridData":data) +
					"),");
		}
		// dataModelName names an existing reader variable; when it is unset, a variable named
		// reader is used.
		html.append("reader: " +(dataModelName==null?"reader":dataModelName));
		html.append("});");
		
		ResponseUtils.write(pageContext, html.toString());

		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		StringBuffer html = new StringBuffer();
		ResponseUtils.write(pageContext, html.toString());
		return EVAL_BODY_INCLUDE;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	
}
