package com.nordano.odin.framework.comm.entity;

import java.util.Date;

/**
 * 并发任务的运行记录（表SJ_PJOB_RUNNING）
 */
public class SjPjobRunning implements java.io.Serializable {

	/** 主键 */
	private String id;

	/** 并发任务主键（SJ_PJOB.ID） */
	private String pjobid;

	/** 启动人登录名 */
	private String loginname;

	/** 进度（0-100） */
	private Double progress;

	/** 状态：1待启动运行 2执行中 3执行异常结束 */
	private String status;

	/** 开始时间 */
	private Date startdate;

	/** 结束时间 */
	private Date enddate;

	/** 状态变更原因 */
	private String changereason;

	public SjPjobRunning() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPjobid() {
		return pjobid;
	}

	public void setPjobid(String pjobid) {
		this.pjobid = pjobid;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public Double getProgress() {
		return progress;
	}

	public void setProgress(Double progress) {
		this.progress = progress;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getStartdate() {
		return startdate;
	}

	public void setStartdate(Date startdate) {
		this.startdate = startdate;
	}

	public Date getEnddate() {
		return enddate;
	}

	public void setEnddate(Date enddate) {
		this.enddate = enddate;
	}

	public String getChangereason() {
		return changereason;
	}

	public void setChangereason(String changereason) {
		this.changereason = changereason;
	}
}
