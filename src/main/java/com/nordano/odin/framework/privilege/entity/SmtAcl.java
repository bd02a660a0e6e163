package com.nordano.odin.framework.privilege.entity;

/**
 * 角色拥有的资源（功能），表SMT_ACL（主键roleid+resourceid）
 */
public class SmtAcl implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 角色ID */
	private String roleid;
	/** 资源ID，即功能ID（smt_function.functionid） */
	private String resourceid;

	public SmtAcl() {
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof SmtAcl))
			return false;
		SmtAcl o = (SmtAcl) other;
		return eq(roleid, o.getRoleid()) && eq(resourceid, o.getResourceid());
	}

	public int hashCode() {
		return (roleid == null ? 0 : roleid.hashCode()) * 37 + (resourceid == null ? 0 : resourceid.hashCode());
	}

	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

}
