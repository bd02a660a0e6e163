package com.nordano.odin.framework.privilege.entity;

/**
 * 授予用户或组的角色，表SMT_ACT（主键objectid+roleid）
 */
public class SmtAct implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 对象ID：用户ID或组ID */
	private String objectid;
	/** 角色ID */
	private String roleid;

	public SmtAct() {
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof SmtAct))
			return false;
		SmtAct o = (SmtAct) other;
		return eq(objectid, o.getObjectid()) && eq(roleid, o.getRoleid());
	}

	public int hashCode() {
		return (objectid == null ? 0 : objectid.hashCode()) * 37 + (roleid == null ? 0 : roleid.hashCode());
	}

	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

}
