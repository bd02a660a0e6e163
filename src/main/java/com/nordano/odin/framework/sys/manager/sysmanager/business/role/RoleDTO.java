/*
 * Form data for a role. RoleBS.addOrEditRole copies it onto a Sysrole: a null or empty roleid
 * means an insert with a generated id, and any other value means an update of that role.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.business.role;

public class RoleDTO {
	/**
	 * Left blank for a new role. The generated id goes into the entity and is returned by
	 * addOrEditRole; it is not written back here.
	 */
	private String roleid; 

	private String roledesc;  

	private String creator;  

	private String rolename;

	private String sysid;

	private String qxlx;
	
	public String getQxlx() {
		return qxlx;
	}

	public void setQxlx(String qxlx) {
		this.qxlx = qxlx;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRoledesc() {
		return roledesc;
	}

	public void setRoledesc(String roledesc) {
		this.roledesc = roledesc;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}  

	
}
