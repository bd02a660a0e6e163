/*
 * Struts form bean for the user add/edit page, holding every field as a String with plain getters
 * and setters. UserAction copies it by property into a UserDTO for add/edit and into the external
 * user DTO for password changes.
 */
package com.nordano.odin.framework.sysmanager.module.user;

import com.nordano.odin.framework.ActionFormSupport;

/**
 * 管理模块的用户修改（新增）界面
 * 
 *
 */
public class UserForm extends ActionFormSupport{

	/**
	 * 用户id
	 */
	private String userid;          
	/**
	 * 用户密码
	 */
	private String passwd;  
	/**
	 * 用户的中文名
	 */
	private String operatorname;        
	/**
	 * 部门代码
	 */
	private String dept;        
	
	/** 描述 */
	private String description;
	
	/** 是否可用 */
	private String useful;
	
	/** 用户名 */
	private String username;
	
	/** 系统id */
	private String sysid;

	/** 创建者 */
	private String creator;

	/** 菜单权限角色 */
	private String roleids;

	/** 数据权限角色 */
	private String dataroleids;
	
	/**
	 * This field has no description like the others; it is carried with the rest of the form
	 * through the property copy in alterPassword.
	 */
	private String newpasswd; 
	
	

    public String getNewpasswd() {
		return newpasswd;
	}

	public void setNewpasswd(String newpasswd) {
		this.newpasswd = newpasswd;
	}

	public String getRoleids() {
		return roleids;
	}

	public void setRoleids(String roleids) {
		this.roleids = roleids;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getOperatorname() {
		return operatorname;
	}

	public void setOperatorname(String operatorname) {
		this.operatorname = operatorname;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUseful() {
		return useful;
	}

	public void setUseful(String useful) {
		this.useful = useful;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	/**
	 * Any creator posted with the form is replaced in addOrEditUser by the current user's
	 * username.
	 */
	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getDataroleids() {
		return dataroleids;
	}

	public void setDataroleids(String dataroleids) {
		this.dataroleids = dataroleids;
	}

	
	
	
	
	
}
