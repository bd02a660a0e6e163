package com.lbs.cp.sysmanager.entity;

import java.io.Serializable;

/**
 * Stand-in for the CP platform's entity com.lbs.cp.sysmanager.entity.SystemLog (outside code, not
 * served by any registry). 系统日志，表SYSSYSTEMLOG：id保存时生成，userid为登录名，
 * msgdate为"yyyy-MM-dd HH:mm:ss"格式的字符串。
 */
public class SystemLog implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String userid;
	private String ip;
	private String message;
	private String msgdate;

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

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMsgdate() {
		return msgdate;
	}

	public void setMsgdate(String msgdate) {
		this.msgdate = msgdate;
	}
}
