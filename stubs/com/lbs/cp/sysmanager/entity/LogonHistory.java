package com.lbs.cp.sysmanager.entity;

import java.io.Serializable;

/**
 * Stand-in for the CP platform's entity com.lbs.cp.sysmanager.entity.LogonHistory (outside code,
 * not served by any registry). 登录历史，表SYSLOGONHISTORY：每次登录一行，id保存时生成，
 * userid为登录名，useruuid为用户ID，登录/下线时间为"yyyy-MM-dd HH:mm:ss"格式的字符串。
 */
public class LogonHistory implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String userid;
	private String useruuid;
	private String ip;
	private String logontime;
	private String logofftime;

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

	public String getUseruuid() {
		return useruuid;
	}

	public void setUseruuid(String useruuid) {
		this.useruuid = useruuid;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getLogontime() {
		return logontime;
	}

	public void setLogontime(String logontime) {
		this.logontime = logontime;
	}

	public String getLogofftime() {
		return logofftime;
	}

	public void setLogofftime(String logofftime) {
		this.logofftime = logofftime;
	}
}
