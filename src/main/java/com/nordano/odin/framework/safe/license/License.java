package com.nordano.odin.framework.safe.license;

import java.util.ArrayList;
import java.util.List;

/**
 * 许可证（系统核心配置文件中一个组件的授权内容）
 */
public class License {
	private String component;
	private String expiration;
	private String signature;
	private String appserver;
	private String appcontext;
	private String ip;
	private String mac;
	private String opsystem;
	private String cpus;
	private String sessions;
	private String logincount;
	/** 资源：name, hdvalue */
	private List resources = new ArrayList();
	/** 数据库对象：name, structure-hd, data-hd */
	private List database = new ArrayList();
	/** 功能单元：count(Integer), unit-id */
	private List units = new ArrayList();

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getExpiration() {
		return expiration;
	}

	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getAppserver() {
		return appserver;
	}

	public void setAppserver(String appserver) {
		this.appserver = appserver;
	}

	public String getAppcontext() {
		return appcontext;
	}

	public void setAppcontext(String appcontext) {
		this.appcontext = appcontext;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getOpsystem() {
		return opsystem;
	}

	public void setOpsystem(String opsystem) {
		this.opsystem = opsystem;
	}

	public String getCpus() {
		return cpus;
	}

	public void setCpus(String cpus) {
		this.cpus = cpus;
	}

	public String getSessions() {
		return sessions;
	}

	public void setSessions(String sessions) {
		this.sessions = sessions;
	}

	public String getLogincount() {
		return logincount;
	}

	public void setLogincount(String logincount) {
		this.logincount = logincount;
	}

	public List getResources() {
		return resources;
	}

	public List getDatabase() {
		return database;
	}

	public List getUnits() {
		return units;
	}

	/**
	 * 许可证的内容（不含签名），签名是对它的摘要所做
	 */
	public String toString() {
		return "component=" + component + ";expiration=" + expiration + ";appserver=" + appserver
				+ ";appcontext=" + appcontext + ";ip=" + ip + ";mac=" + mac + ";opsystem=" + opsystem
				+ ";cpus=" + cpus + ";sessions=" + sessions + ";logincount=" + logincount
				+ ";resources=" + resources + ";database=" + database + ";units=" + units;
	}
}
