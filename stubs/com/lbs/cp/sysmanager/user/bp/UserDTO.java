package com.lbs.cp.sysmanager.user.bp;

import java.io.Serializable;

/**
 * Stand-in for the CP platform's com.lbs.cp.sysmanager.user.bp.UserDTO (outside code, not served
 * by any registry). 修改密码时由用户表单复制而来：username登录名，passwd原密码，newpasswd新密码。
 */
public class UserDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String username;
	private String passwd;
	private String newpasswd;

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

	public String getNewpasswd() {
		return newpasswd;
	}

	public void setNewpasswd(String newpasswd) {
		this.newpasswd = newpasswd;
	}
}
