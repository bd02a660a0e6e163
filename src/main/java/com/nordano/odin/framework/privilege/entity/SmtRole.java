package com.nordano.odin.framework.privilege.entity;

/**
 * 角色，表SMT_ROLE
 */
public class SmtRole implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 角色ID */
	private String roleid;
	/** 角色名称（列rolename） */
	private String name;
	/** 角色描述（列roledesc） */
	private String desc;
	/** 状态：1有效 */
	private String status;

	public SmtRole() {
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 角色ID（同roleid）
	 */
	public String getId() {
		return roleid;
	}

	public void setId(String id) {
		this.roleid = id;
	}

	/**
	 * 角色名称（同name，角色维护的DTO以rolename复制）
	 */
	public String getRolename() {
		return name;
	}

	public void setRolename(String rolename) {
		this.name = rolename;
	}

	/**
	 * 角色描述（同desc）
	 */
	public String getRoledesc() {
		return desc;
	}

	public void setRoledesc(String roledesc) {
		this.desc = roledesc;
	}

}
