/*
 * Search criteria for SysOpRightAclBS.intelligentSearchUserInfo. username and name are substring
 * filters, ignored when blank. start and limit are the paging values passed to CommQueryBS; both
 * are 0 unless set.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.business.sysoprightacl;

public class SysSearchDTO {
	private String username;
	private String name;
	private int start;
	private int limit;
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
}
