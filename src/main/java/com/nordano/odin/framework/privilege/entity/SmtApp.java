package com.nordano.odin.framework.privilege.entity;

/**
 * 应用，表SMT_APP
 */
public class SmtApp implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 应用ID */
	private String appid;
	/** 应用名称（上下文路径，列appname） */
	private String appName;
	/** 应用编码（列appcode） */
	private String appCode;
	/** 主应用ID */
	private String parent;
	/** 请求随机码 */
	private String reqrandom;
	/** 应用信息的摘要（列hashcode） */
	private String hashCode;

	public SmtApp() {
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getReqrandom() {
		return reqrandom;
	}

	public void setReqrandom(String reqrandom) {
		this.reqrandom = reqrandom;
	}

	public String getHashCode() {
		return hashCode;
	}

	public void setHashCode(String hashCode) {
		this.hashCode = hashCode;
	}
}
