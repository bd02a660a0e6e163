/*
 * Struts form bean for the rights-assignment page, carrying listData and username as plain
 * strings, the same two fields SysOpRightAclFormDTO holds for the service layer.
 */
package com.nordano.odin.framework.sysmanager.module.sysoprightacl;

import com.nordano.odin.framework.ActionFormSupport;

/**
 * 权限分配页面的acl信息
 * 
 */
public class SysOpRightAclForm extends ActionFormSupport {
	final private static long serialVersionUID = 1L;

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
