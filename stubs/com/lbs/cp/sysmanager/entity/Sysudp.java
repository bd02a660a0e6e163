package com.lbs.cp.sysmanager.entity;

import java.io.Serializable;

/**
 * Stand-in for the CP platform's entity com.lbs.cp.sysmanager.entity.Sysudp (outside code, not
 * served by any registry). 用户数据权限（用户-数据权限角色），表SYSUDP，主键为
 * userid+popedomid。
 */
public class Sysudp implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userid;
	private String popedomid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPopedomid() {
		return popedomid;
	}

	public void setPopedomid(String popedomid) {
		this.popedomid = popedomid;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Sysudp)) {
			return false;
		}
		Sysudp o = (Sysudp) other;
		return (userid == null ? o.getUserid() == null : userid.equals(o.getUserid()))
				&& (popedomid == null ? o.getPopedomid() == null : popedomid.equals(o.getPopedomid()));
	}

	public int hashCode() {
		int result = 17;
		result = 37 * result + (userid == null ? 0 : userid.hashCode());
		result = 37 * result + (popedomid == null ? 0 : popedomid.hashCode());
		return result;
	}
}
