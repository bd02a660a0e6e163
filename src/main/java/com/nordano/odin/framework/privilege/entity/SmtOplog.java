package com.nordano.odin.framework.privilege.entity;

import java.util.Date;

/**
 * 访问日志（越权访问等），表SMT_OPLOG
 */
public class SmtOplog implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 日志ID */
	private String id;
	/** 用户ID */
	private String userid;
	/** 登录名 */
	private String logonname;
	/** IP地址 */
	private String ip;
	/** 操作时间 */
	private Date optdate;
	/** 资源名称 */
	private String resourcename;
	/** 资源路径 */
	private String resourceurl;
	/** 标志：0无权访问 */
	private String flag;

	public SmtOplog() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getLogonname() {
		return logonname;
	}

	public void setLogonname(String logonname) {
		this.logonname = logonname;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Date getOptdate() {
		return optdate;
	}

	public void setOptdate(Date optdate) {
		this.optdate = optdate;
	}

	public String getResourcename() {
		return resourcename;
	}

	public void setResourcename(String resourcename) {
		this.resourcename = resourcename;
	}

	public String getResourceurl() {
		return resourceurl;
	}

	public void setResourceurl(String resourceurl) {
		this.resourceurl = resourceurl;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
