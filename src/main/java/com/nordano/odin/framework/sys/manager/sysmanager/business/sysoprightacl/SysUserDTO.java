/*
 * Names the user whose grants SysOpRightAclBS.save replaces. Only username is read there;
 * operatorname pairs it with the display name.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.business.sysoprightacl;

public class SysUserDTO {
	private String username;
	private String operatorname;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOperatorname() {
		return operatorname;
	}

	public void setOperatorname(String operatorname) {
		this.operatorname = operatorname;
	}
}
