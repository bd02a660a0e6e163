package com.nordano.odin.framework.privilege.entity;

/**
 * 数据组：以用户组（表SMT_GROUP）按级别（rate）划分的数据范围，只读
 */
public class SmtDatagroup implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 组ID */
	private String id;
	/** 上级组ID（列parentid） */
	private String parent;
	/** 组名称 */
	private String name;
	/** 数据范围代码（地区代码，即组ID） */
	private String groupcode;
	/** 级别：3区县（aab301），4街道（aaf015），5社区（aaf030） */
	private String rate;

	public SmtDatagroup() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupcode() {
		return groupcode;
	}

	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}
