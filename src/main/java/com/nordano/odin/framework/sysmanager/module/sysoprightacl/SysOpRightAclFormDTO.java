/*
 * Plain holder passed to SysOpRightAclVS.save, where listData must be a JSON array text whose rows
 * carry "check" and "oprightcode" keys.
 */
package com.nordano.odin.framework.sysmanager.module.sysoprightacl;

/**
 * 权限分配页面的acl信息(vs)
 * 
 * 
 */
public class SysOpRightAclFormDTO {
	private String listData;
	private String username;

	public String getListData() {
		return listData;
	}

	public void setListData(String listData) {
		this.listData = listData;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
