package com.nordano.odin.framework.sys.manager.sysmanager.comm.entity;

/**
 * 角色，表SYSROLE。RoleBS.addOrEditRole按属性名从RoleDTO复制，roleid为空时取max(roleid)+1。
 */
public class Sysrole implements java.io.Serializable {

	private String roleid;
	private String rolename;
	private String roledesc;
	private String creator;
	private String sysid;
	private String qxlx;

	public Sysrole() {
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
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

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getQxlx() {
		return qxlx;
	}

	public void setQxlx(String qxlx) {
		this.qxlx = qxlx;
	}
}
