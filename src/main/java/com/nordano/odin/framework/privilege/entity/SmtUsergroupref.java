package com.nordano.odin.framework.privilege.entity;

/**
 * 用户与组的对应，表SMT_USERGROUPREF（主键userid+groupid）
 */
public class SmtUsergroupref implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 用户ID */
	private String userid;
	/** 组ID */
	private String groupid;
	/** 是否组负责人：1是，0否 */
	private String isleader;

	public SmtUsergroupref() {
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getIsleader() {
		return isleader;
	}

	public void setIsleader(String isleader) {
		this.isleader = isleader;
	}

	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof SmtUsergroupref))
			return false;
		SmtUsergroupref o = (SmtUsergroupref) other;
		return eq(userid, o.getUserid()) && eq(groupid, o.getGroupid());
	}

	public int hashCode() {
		return (userid == null ? 0 : userid.hashCode()) * 37 + (groupid == null ? 0 : groupid.hashCode());
	}

	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

}
