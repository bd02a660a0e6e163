package com.nordano.odin.framework.privilege.entity;

import java.util.Date;

/**
 * 用户，表SMT_USER
 */
public class SmtUser implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 用户ID（列userid） */
	private String id;
	/** 登录名 */
	private String loginname;
	/** 用户名称（列username） */
	private String name;
	/** 密码，MD5摘要 */
	private String passwd;
	/** 状态（列useful）：1有效，0注销 */
	private String status;
	/** 描述（列description） */
	private String desc;
	/** 所属组ID */
	private String dept;
	/** 创建者（管理者）用户ID（列owner） */
	private String ownerId;
	/** 绑定的网卡地址 */
	private String macaddr;
	/** 创建日期 */
	private Date createdate;

	public SmtUser() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getMacaddr() {
		return macaddr;
	}

	public void setMacaddr(String macaddr) {
		this.macaddr = macaddr;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}
