package com.nordano.odin.framework.sys.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * This is an object that contains data related to the SYS_REPORTDEFINE table.
 * 
 * @hibernate.class table="SYS_REPORTDEFINE"
 *
 */
public abstract class AbstractRepreport implements Serializable {

	private int hashCodeCache = 0;

	/** identifier field */
	private java.lang.String repid;

	/** nullable persistent field */
	private java.lang.String namee;

	/** nullable persistent field */
	private java.lang.String namec;

	/** nullable persistent field */
	private java.lang.String title;

	/** nullable persistent field */
	private java.lang.Integer pagewidth;

	/** nullable persistent field */
	private java.lang.Integer pageheight;

	/** nullable persistent field */
	private java.util.Date createtime;

	/** nullable persistent field */
	private java.lang.String createname;

	/** nullable persistent field */
	private java.lang.String aliasname;

	/** nullable persistent field */
	private java.lang.String username;

	/** nullable persistent field */
	private java.lang.String password;

	/** nullable persistent field */
	private java.lang.String classid;

	/** nullable persistent field */
	private Long versionnumber;
	/** nullable persistent field */
	private Long powerValue;
	

	/** default constructor */
	public AbstractRepreport() {
	}

	/** constructor with id */
	public AbstractRepreport(java.lang.String repid) {
		this.setRepid(repid);
	}

	/** return id */
	public java.lang.String getRepid() {
		return repid;
	}

	/**
	 * setter method for id. Cascades primary key data into subobjects if
	 * applicable.
	 * 
	 * @param repid
	 */
	public void setRepid(java.lang.String repid) {
		this.hashCodeCache = 0;
		this.repid = repid;
	}

	/**
	 * return namee field
	 * 
	 */
	public java.lang.String getNamee() {
		return namee;
	}

	/**
	 * setter method for namee.
	 * 
	 * @param namee the new value for namee
	 */	
	public void setNamee(java.lang.String namee) {
		this.namee = namee;
	}

	/**
	 * return namec field
	 * 
	 */
	public java.lang.String getNamec() {
		return namec;
	}

	/**
	 * setter method for namec.
	 * 
	 * @param namec the new value for namec
	 */
	public void setNamec(java.lang.String namec) {
		this.namec = namec;
	}

	/**
	 * return title field
	 * 
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * setter method for title.
	 * 
	 * @param title the new value for title
	 */	
	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	/**
	 * return pagewidth field
	 * 
	 */
	public java.lang.Integer getPagewidth() {
		return pagewidth;
	}

	/**
	 * setter method for pagewidth.
	 * 
	 * @param pagewidth the new value for pagewidth
	 */
	public void setPagewidth(java.lang.Integer pagewidth) {
		this.pagewidth = pagewidth;
	}

	/**
	 * return pageheight field
	 * 
	 */
	public java.lang.Integer getPageheight() {
		return pageheight;
	}

	/**
	 * setter method for pageheight.
	 * 
	 * @param pageheight the new value for pageheight
	 */
	public void setPageheight(java.lang.Integer pageheight) {
		this.pageheight = pageheight;
	}

	/**
	 * return createtime field
	 * 
	 */
	public java.util.Date getCreatetime() {
		return createtime;
	}

	/**
	 * setter method for createtime.
	 * 
	 * @param createtime the new value for createtime
	 */
	public void setCreatetime(java.util.Date createtime) {
		this.createtime = createtime;
	}

	/**
	 * return createname field
	 * 
	 */
	public java.lang.String getCreatename() {
		return createname;
	}

	/**
	 * setter method for createname.
	 * 
	 * @param createname the new value for createname
	 */
	public void setCreatename(java.lang.String createname) {
		this.createname = createname;
	}

	/**
	 * return aliasname field
	 * 
	 */
	public java.lang.String getAliasname() {
		return aliasname;
	}

	/**
	 * setter method for aliasname.
	 * 
	 * @param aliasname the new value for aliasname
	 */
	public void setAliasname(java.lang.String aliasname) {
		this.aliasname = aliasname;
	}

	/**
	 * return username field
	 * 
	 */
	public java.lang.String getUsername() {
		return username;
	}

	/**
	 * setter method for username.
	 * 
	 * @param username the new value for username
	 */
	public void setUsername(java.lang.String username) {
		this.username = username;
	}

	/**
	 * return password field
	 * 
	 */
	public java.lang.String getPassword() {
		return password;
	}

	/**
	 * setter method for password.
	 * 
	 * @param password the new value for password
	 */
	public void setPassword(java.lang.String password) {
		this.password = password;
	}

	/**
	 * return classid field
	 * 
	 */
	public java.lang.String getClassid() {
		return classid;
	}

	/**
	 * setter method for classid.
	 * 
	 * @param classid the new value for classid
	 */	
	public void setClassid(java.lang.String classid) {
		this.classid = classid;
	}

	/**
	 * return versionnumber field
	 * 
	 */
	public Long getVersionnumber() {
		return versionnumber;
	}

	/**
	 * setter method for versionnumber.
	 * 
	 * @param versionnumber the new value for versionnumber
	 */	
	public void setVersionnumber(Long versionnumber) {
		this.versionnumber = versionnumber;
	}
	
	
	/**
	 * 返回权限属性字段
	 * @return
	 */
	public Long getPowerValue() {
		return powerValue;
	}
	/**
	 * 设置权限属性字段
	 * @param powerValue
	 */
	public void setPowerValue(Long powerValue) {
		this.powerValue = powerValue;
	}

	/**
	 * equals method
	 * 
	 * @param rhs
	 */
	public boolean equals(Object rhs) {
		if (rhs == null)
			return false;
		if (!(rhs instanceof Repreport))
			return false;
		Repreport that = (Repreport) rhs;
		if (this.getRepid() == null || that.getRepid() == null)
			return false;
		return (this.getRepid().equals(that.getRepid()));
	}

	/**
	 * hashCode method
	 * 
	 */
	public int hashCode() {
		if (this.hashCodeCache == 0) {
			int result = 17;
			int repidValue = this.getRepid() == null ? 0 : this.getRepid()
					.hashCode();
			result = result * 37 + repidValue;
			this.hashCodeCache = result;
		}
		return this.hashCodeCache;
	}
}
