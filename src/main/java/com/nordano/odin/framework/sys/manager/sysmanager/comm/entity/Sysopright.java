package com.nordano.odin.framework.sys.manager.sysmanager.comm.entity;

/**
 * 操作权限，表SYSOPRIGHT，以oprightcode为键。
 */
public class Sysopright implements java.io.Serializable {

	private String oprightcode;
	private String oprightdesc;

	public Sysopright() {
	}

	public String getOprightcode() {
		return oprightcode;
	}

	public void setOprightcode(String oprightcode) {
		this.oprightcode = oprightcode;
	}

	public String getOprightdesc() {
		return oprightdesc;
	}

	public void setOprightdesc(String oprightdesc) {
		this.oprightdesc = oprightdesc;
	}
}
