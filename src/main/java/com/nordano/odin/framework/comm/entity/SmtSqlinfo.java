package com.nordano.odin.framework.comm.entity;

import java.util.Date;

/**
 * 表格查询信息（表SMT_SQLINFO）：按会话、用户、功能和表格保存的最近一次分页查询语句及分页参数
 */
public class SmtSqlinfo implements java.io.Serializable {

	/** 主键 */
	private String id;

	/** 会话号 */
	private String sessionid;

	/** 登录名 */
	private String loginname;

	/** 功能编号 */
	private String functionid;

	/** 表格编号 */
	private String gridid;

	/** 查询语句 */
	private String querysql;

	/** 语句类型：SQL或HQL */
	private String sqltype;

	/** 开始行 */
	private Long startindex;

	/** 每页行数 */
	private Long pagesize;

	/** 修改时间 */
	private Date changetime;

	public SmtSqlinfo() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getFunctionid() {
		return functionid;
	}

	public void setFunctionid(String functionid) {
		this.functionid = functionid;
	}

	public String getGridid() {
		return gridid;
	}

	public void setGridid(String gridid) {
		this.gridid = gridid;
	}

	public String getQuerysql() {
		return querysql;
	}

	public void setQuerysql(String querysql) {
		this.querysql = querysql;
	}

	public String getSqltype() {
		return sqltype;
	}

	public void setSqltype(String sqltype) {
		this.sqltype = sqltype;
	}

	public Long getStartindex() {
		return startindex;
	}

	public void setStartindex(Long startindex) {
		this.startindex = startindex;
	}

	public Long getPagesize() {
		return pagesize;
	}

	public void setPagesize(Long pagesize) {
		this.pagesize = pagesize;
	}

	public Date getChangetime() {
		return changetime;
	}

	public void setChangetime(Date changetime) {
		this.changetime = changetime;
	}
}
