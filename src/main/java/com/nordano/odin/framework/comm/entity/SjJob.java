package com.nordano.odin.framework.comm.entity;

import java.util.Date;

/**
 * 定时任务（表SJ_JOB）
 */
public class SjJob implements java.io.Serializable {

	/** 主键 */
	private String id;

	/** 任务名（同时为Quartz的任务名） */
	private String name;

	/** 任务标题 */
	private String title;

	/** 任务类名 */
	private String classname;

	/** 执行参数 */
	private String param1;

	/** 状态：0新建 1运行 2暂停 9不保存 */
	private String status;

	/** 开始时间 */
	private Date startdate;

	/** 结束时间 */
	private Date enddate;

	/** 重复次数：0一直重复，大于0为首次执行后的重复次数 */
	private int count;

	public SjJob() {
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

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
