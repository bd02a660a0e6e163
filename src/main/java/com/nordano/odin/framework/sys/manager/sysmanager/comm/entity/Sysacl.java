package com.nordano.odin.framework.sys.manager.sysmanager.comm.entity;

import com.nordano.odin.framework.sys.entity.Sysfunction;

/**
 * 角色的功能授权，表SYSACL（ROLEID、FUNCTIONID、CHECKTYPE），aclid保存时生成。
 */
public class Sysacl implements java.io.Serializable {

	private String aclid;
	private Sysrole sysrole;
	private Sysfunction sysfunction;
	private String checktype;

	public Sysacl() {
	}

	public String getAclid() {
		return aclid;
	}

	public void setAclid(String aclid) {
		this.aclid = aclid;
	}

	public Sysrole getSysrole() {
		return sysrole;
	}

	public void setSysrole(Sysrole sysrole) {
		this.sysrole = sysrole;
	}

	public Sysfunction getSysfunction() {
		return sysfunction;
	}

	public void setSysfunction(Sysfunction sysfunction) {
		this.sysfunction = sysfunction;
	}

	public String getChecktype() {
		return checktype;
	}

	public void setChecktype(String checktype) {
		this.checktype = checktype;
	}
}
