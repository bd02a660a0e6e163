/*
 * Holds a role's id, name, description, creator and system id as plain get/set properties with no
 * validation or defaults. RoleBS.addOrEditRole copies an instance onto the SmtRole entity through
 * BeanUtil.propertyCopy before saving or updating it.
 */
package com.nordano.odin.framework.sysmanager.business.role;

public class RoleDTO {
	private String roleid;
	private String roledesc;
	private String creator;
	private String rolename;
	private String sysid;
	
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
