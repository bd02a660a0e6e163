/*
 * Carries the inputs for AuthAbstract.validate: the current HTTP request plus a string map of
 * simple named parameters.
 */
package com.nordano.odin.framework.sys.auth;

import java.io.Serializable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>描述: 传递认证所需的参数</p>
 */

public class AuthParamConfig implements Serializable{
	private HttpServletRequest request;
	private Map<String,String> paramMap;//简单的参数
	public HttpServletRequest getRequest() {
		return request;
	}
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}
	public Map<String,String> getParamMap() {
		return paramMap;
	}
	public void setParamMap(Map<String,String> paramMap) {
		this.paramMap = paramMap;
	}
	/**
	 * Reads paramMap directly, so setParamMap must have been called first; an absent name yields
	 * null.
	 */
	public String getParamValueByName(String name){
		return paramMap.get(name);
	}
}
