/*
 * Carries one system user's form data, which UserBS.addOrEditUser copies into a Sysuser entity.
 * Besides the user fields, roleids and dataroleids hold comma-separated ids that addOrEditUser
 * splits into Sysact and Sysudp rows.
 */
package com.nordano.odin.framework.sysmanager.business.user;

public class UserDTO {
	/**
	 * A null or empty value marks a new user, and addOrEditUser then assigns the next number as
	 * the id.
	 */
	private String userid;
	private String passwd;
	private String operatorname;
	private String dept;
	private String description;
	private String iplist;
	private String checkip;
	private String useful;
	private String isleader;
	private String regionid;
	/**
	 * This is separate from userid: UserBS keys its deletes and links by userid, while the
	 * operation-right grants are keyed by username.
	 */
	private String username;
	private String creator;
	private String rate;
	private String empid;
	private String macaddr;
	private String sysid;
	/**
	 * Comma-separated Sysrole ids; "3,7" yields two Sysact rows, and null or empty adds none.
	 */
	private String roleids;
	/**
	 * Comma-separated popedomid values, each saved verbatim as one Sysudp row; null or empty adds
	 * none.
	 */
	private String dataroleids;
	
	
	public String getDataroleids() {
		return dataroleids;
	}
	public void setDataroleids(String dataroleids) {
		this.dataroleids = dataroleids;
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
	public String getIplist() {
		return iplist;
	}
	public void setIplist(String iplist) {
		this.iplist = iplist;
	}
	public String getCheckip() {
		return checkip;
	}
	public void setCheckip(String checkip) {
		this.checkip = checkip;
	}
	public String getUseful() {
		return useful;
	}
	public void setUseful(String useful) {
		this.useful = useful;
	}
	public String getIsleader() {
		return isleader;
	}
	public void setIsleader(String isleader) {
		this.isleader = isleader;
	}
	public String getRegionid() {
		return regionid;
	}
	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getEmpid() {
		return empid;
	}
	public void setEmpid(String empid) {
		this.empid = empid;
	}
	public String getMacaddr() {
		return macaddr;
	}
	public void setMacaddr(String macaddr) {
		this.macaddr = macaddr;
	}
	public String getSysid() {
		return sysid;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	
}
