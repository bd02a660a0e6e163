package com.nordano.odin.framework.privilege.entity;

/**
 * 用户自定义配置项，表SMT_USERSELFCOLUMN
 */
public class SmtUserselfcolumn implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 主键：用户ID+配置键 */
	private SmtUserselfcolumnId id;
	/** 配置值 */
	private String value;

	public SmtUserselfcolumn() {
	}

	public SmtUserselfcolumnId getId() {
		return id;
	}

	public void setId(SmtUserselfcolumnId id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
