package com.lbs.leaf;

import com.lbs.cp.sysmanager.entity.SysUser;

import java.util.List;

/**
 * Stand-in for the Leaf platform's session user com.lbs.leaf.CurrentUser (outside code, not served
 * by any registry). The platform keeps it in the session under GlobalNames.CURRENT_USER, the key
 * where the project keeps its own util.CurrentUser, so it is that class with the platform's extra
 * data: the user row, group, region and data-popedom roles. Setting the user also sets the
 * project's id (userid) and login name (username); setting the IP sets the project's iplist.
 */
public class CurrentUser extends com.nordano.odin.framework.util.CurrentUser {
	private static final long serialVersionUID = 1L;

	private SysUser user;
	private String group;
	private String regionid;
	private String regionname;
	private String ip;
	private List DPRoles;
	private List DPRolesRight;

	public SysUser getUser() {
		return user;
	}

	public void setUser(SysUser user) {
		this.user = user;
		setId(user == null ? null : user.getUserid());
		setLoginname(user == null ? null : user.getUsername());
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public void setRegionname(String regionname) {
		this.regionname = regionname;
	}

	public void setIp(String ip) {
		this.ip = ip;
		setIplist(ip);
	}

	public void setDPRoles(List DPRoles) {
		this.DPRoles = DPRoles;
	}

	public void setDPRolesRight(List DPRolesRight) {
		this.DPRolesRight = DPRolesRight;
	}
}
