/*
 * Data object sent from the main to the local application as JSON. It carries the user's login
 * name and area code, the requested URL, both apps' names and codes, and a creation time in
 * milliseconds. random and otherInfo take part in the hash: the sender hashes with random set and
 * otherInfo empty, stores the hash under "hashcode" in otherInfo, then clears random before
 * sending.
 */
package com.nordano.odin.framework.proxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 代理传输对象
 */
public class ProxyTransObject {

	// 登录账号
	private String cueUserLoginName;
	// 统筹区code
	private String cueOverareaCode;
	// 请求的功能URL,根据这个参数做一些验证
	private String cueUrl;
	// 主应用名称
	private String main_app_name;
	// 主应用编码
	private String main_app_code;
	// 本地应用名称
	private String local_app_name;
	// 创建日期时刻
	private long cueDate;
	// 本地应用编码
	private String local_app_code;

	// 验证码,使用主应用的Random
	private String random;

	// 对象暂时放置哈希码，哈希码的生成算法，要跟验证时的要一致
	private Map otherInfo = new HashMap();

	public String getCueUserLoginName() {
		return cueUserLoginName;
	}

	public void setCueUserLoginName(String cueUserLoginName) {
		this.cueUserLoginName = cueUserLoginName;
	}

	public String getCueOverareaCode() {
		return cueOverareaCode;
	}

	public void setCueOverareaCode(String cueOverareaCode) {
		this.cueOverareaCode = cueOverareaCode;
	}

	public String getCueUrl() {
		return cueUrl;
	}

	public void setCueUrl(String cueUrl) {
		this.cueUrl = cueUrl;
	}

	public String getMain_app_name() {
		return main_app_name;
	}

	public void setMain_app_name(String mainAppName) {
		main_app_name = mainAppName;
	}

	public String getMain_app_code() {
		return main_app_code;
	}

	public void setMain_app_code(String mainAppCode) {
		main_app_code = mainAppCode;
	}

	public String getLocal_app_name() {
		return local_app_name;
	}

	public void setLocal_app_name(String localAppName) {
		local_app_name = localAppName;
	}

	public String getLocal_app_code() {
		return local_app_code;
	}

	public void setLocal_app_code(String localAppCode) {
		local_app_code = localAppCode;
	}

	/**
	 * random is null in the sent JSON and is filled again from the main app record on receipt.
	 */
	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	/**
	 * Returns the held map itself. ProxyReqValidate swaps it out through setOtherInfo so that it
	 * can hash with an empty map.
	 */
	public Map getOtherInfo() {
		return otherInfo;
	}

	public long getCueDate() {
		return cueDate;
	}

	public void setCueDate(long cueDate) {
		this.cueDate = cueDate;
	}

	public void setOtherInfo(Map otherInfo) {
		this.otherInfo = otherInfo;
	}

}
