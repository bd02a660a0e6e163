/*
 * Writes a script statement that creates an Ext data store, all of it in the end tag after the
 * body has run; the start tag writes nothing. The store reads through a reader variable that must
 * already exist in the page script.
 */
package com.nordano.odin.taglib.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * Ext数据源(Store)组件标签。
 * 
 */

@SuppressWarnings("serial")
public class DataStoreTag extends BodyTagSupport {
	private String url;
	private String data;
	private String name;
	private String dataModelName;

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
		StringBuffer results = new StringBuffer();
		// With no name the store variable is called ds.
		results.append("var " + (name == null ? "ds" : name)
				+ " = new Ext.data.Store({");
		// url takes precedence, so when url and data are both set only the url is used, prefixed
		// with the context path. With neither set, the store gets no source config at all.
		if (url != null) {
			HttpServletRequest request = (HttpServletRequest) pageContext
					.getRequest();
			results.append("url:'" + request.getContextPath() + url + "',");
		} else if (data != null) {
			results.append("proxy: new Ext.data.MemoryProxy( "
					+ (data == null ? "gridData" : data) + "),");
		}
		// With no dataModelName the reader is the script variable named reader.
		results.append("reader: " + (dataModelName == null ? "reader" : dataModelName));
		results.append("});");
		ResponseUtils.write(pageContext, results.toString());
		return super.doEndTag();
	}

	public int doStartTag() throws JspException {
		StringBuffer results = new StringBuffer();
		ResponseUtils.write(pageContext, results.toString());
		return EVAL_BODY_INCLUDE;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
