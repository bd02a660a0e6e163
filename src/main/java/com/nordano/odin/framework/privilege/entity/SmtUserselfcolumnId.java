package com.nordano.odin.framework.privilege.entity;

/**
 * SmtUserselfcolumn的主键
 */
public class SmtUserselfcolumnId implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 用户ID */
	private String userid;
	/** 配置键 */
	private String key;

	public SmtUserselfcolumnId() {
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof SmtUserselfcolumnId))
			return false;
		SmtUserselfcolumnId o = (SmtUserselfcolumnId) other;
		return eq(userid, o.getUserid()) && eq(key, o.getKey());
	}

	public int hashCode() {
		return (userid == null ? 0 : userid.hashCode()) * 37 + (key == null ? 0 : key.hashCode());
	}

	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

}
