/*
 * Concrete Sysfunction adding sysid; equals and hashCode come from AbstractSysfunction and ignore
 * sysid, so entries differing only in sysid compare equal.
 */
package com.nordano.odin.framework.sys.entity;

public class Sysfunction extends AbstractSysfunction implements java.io.Serializable {

	/**
	 * 所属系统，空为各系统共用（RoleBS按sysid取功能树）
	 */
	private String sysid;

	public Sysfunction() {
	}

	public Sysfunction(String functionid) {
		super(functionid);
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

}
