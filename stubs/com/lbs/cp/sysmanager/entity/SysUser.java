package com.lbs.cp.sysmanager.entity;

import java.io.Serializable;

/**
 * Stand-in for the CP platform's user entity com.lbs.cp.sysmanager.entity.SysUser (outside code,
 * not served by any registry). 系统用户，表SYSUSER（用户ID、登录名、密码（MD5）、所属地区）。
 */
public class SysUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userid;
	private String username;
	private String passwd;
	private String regionid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getRegionid() {
		return regionid;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}
}
