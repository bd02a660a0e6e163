package com.nordano.odin.framework.sysmanager.module.role;

import com.nordano.odin.framework.ActionFormSupport;

public class RoleForm extends ActionFormSupport{
	private String roleid;
	private String roledesc;
	private String creator;
	private String rolename;
	private String sysid;
	
	/**
	 * @return Returns the creator.
	 */
	public String getCreator() {
		return creator;
	}
	/**
	 * @param creator The creator to set.
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}
	/**
	 * @return Returns the roledesc.
	 */
	public String getRoledesc() {
		return roledesc;
	}
	/**
	 * @param roledesc The roledesc to set.
	 */
	public void setRoledesc(String roledesc) {
		this.roledesc = roledesc;
	}
	/**
	 * @return Returns the roleid.
	 */
	public String getRoleid() {
		return roleid;
	}
	/**
	 * @param roleid The roleid to set.
	 */
	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}
	/**
	 * @return Returns the rolename.
	 */
	public String getRolename() {
		return rolename;
	}
	/**
	 * @param rolename The rolename to set.
	 */
	public void setRolename(String rolename) {
		this.rolename = rolename;
	}
	/**
	 * @return Returns the sysid.
	 */
	public String getSysid() {
		return sysid;
	}
	/**
	 * @param sysid The sysid to set.
	 */
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	
}
