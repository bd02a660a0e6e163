package com.nordano.odin.framework.sys.manager.sysmanager.comm.entity;

/**
 * 用户的角色，表SYSACT（USERID、ROLEID），actid保存时生成。
 */
public class Sysact implements java.io.Serializable {

	private String actid;
	private Sysuser sysuser;
	private Sysrole sysrole;

	public Sysact() {
	}

	public String getActid() {
		return actid;
	}

	public void setActid(String actid) {
		this.actid = actid;
	}

	public Sysuser getSysuser() {
		return sysuser;
	}

	public void setSysuser(Sysuser sysuser) {
		this.sysuser = sysuser;
	}

	public Sysrole getSysrole() {
		return sysrole;
	}

	public void setSysrole(Sysrole sysrole) {
		this.sysrole = sysrole;
	}
}
