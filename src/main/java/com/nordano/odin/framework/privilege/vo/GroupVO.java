package com.nordano.odin.framework.privilege.vo;

/**
 * 用户组信息（SmtGroup的值对象）
 */
public class GroupVO implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 组ID */
	private String id;
	/** 上级组ID */
	private String parentid;
	/** 组名称 */
	private String name;
	/** 描述（列description） */
	private String desc;
	/** 行政区划代码 */
	private String districtcode;
	/** 状态：1有效 */
	private String status;
	/** 简称 */
	private String shortname;
	/** 创建者用户ID */
	private String owner;
	/** 组级别：3区县（aab301），4街道（aaf015），5社区（aaf030） */
	private String rate;

	public GroupVO() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDistrictcode() {
		return districtcode;
	}

	public void setDistrictcode(String districtcode) {
		this.districtcode = districtcode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}
