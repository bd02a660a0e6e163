package com.nordano.odin.framework.comm.entity;

import java.util.Date;

/**
 * 并发任务（表SJ_PJOB）
 */
public class SjPjob implements java.io.Serializable {

	/** 主键 */
	private String id;

	/** 任务名 */
	private String name;

	/** 任务标题 */
	private String title;

	/** 任务类型：1存储过程 2java类 */
	private String jobtype;

	/** 并发线程数 */
	private Long pcount;

	/** 存储过程全名或类全名 */
	private String jobcontent;

	/** 运行参数 */
	private String param;

	/** 创建时间 */
	private Date createdate;

	public SjPjob() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getJobtype() {
		return jobtype;
	}

	public void setJobtype(String jobtype) {
		this.jobtype = jobtype;
	}

	public Long getPcount() {
		return pcount;
	}

	public void setPcount(Long pcount) {
		this.pcount = pcount;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}
