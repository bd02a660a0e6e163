/*
 * One chosen grant. SysOpRightAclBS.save copies its username and oprightcode into a
 * SysoprightaclId to form the grant's key.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.business.sysoprightacl;

public class SysOpRightAclDTO {
	private String username;
	private String oprightcode;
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
}
