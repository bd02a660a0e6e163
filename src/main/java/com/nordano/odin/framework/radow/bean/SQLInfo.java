/*
 * Serializable value holder pairing an SQL string with a type label; both fields stay null until
 * set.
 */
package com.nordano.odin.framework.radow.bean;

import java.io.Serializable;

public class SQLInfo implements Serializable{
	private String sql;
	private String sqlType;
	public String getSql() {
		return sql;
	}
	public void setSql(String sql) {
		this.sql = sql;
	}
	public String getSqlType() {
		return sqlType;
	}
	public void setSqlType(String sqlType) {
		this.sqlType = sqlType;
	}
}
