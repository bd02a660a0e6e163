package com.nordano.odin.framework.sys.manager.sysmanager.comm.entity;

/**
 * Sysoprightacl的复合键：登录名和操作权限代码，两者都相同才相等。
 */
public class SysoprightaclId implements java.io.Serializable {

	private String username;
	private String oprightcode;

	public SysoprightaclId() {
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOprightcode() {
		return oprightcode;
	}

	public void setOprightcode(String oprightcode) {
		this.oprightcode = oprightcode;
	}

	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof SysoprightaclId)) return false;
		SysoprightaclId castOther = (SysoprightaclId) other;
		return (username == null ? castOther.getUsername() == null : username.equals(castOther.getUsername()))
				&& (oprightcode == null ? castOther.getOprightcode() == null : oprightcode.equals(castOther.getOprightcode()));
	}

	public int hashCode() {
		int result = 17;
		result = 37 * result + (username == null ? 0 : username.hashCode());
		result = 37 * result + (oprightcode == null ? 0 : oprightcode.hashCode());
		return result;
	}
}
