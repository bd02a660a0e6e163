/*
 * Base worker thread holding the settings InvokeMainPJob assigns before start(): job name, 1-based
 * index, thread total, target name and run parameter; subclasses override run() to do the work.
 */
package com.nordano.odin.framework.scheduler.pjob;

/**
 * 线程调用类。用户实现并发任务。
 * 
 */
public class PJobThread extends Thread{
	/**
	 * The defaults of 1 and empty strings apply only if a setter is never called.
	 */
	private int cueIndex = 1;
	private int totalCount = 1;
	private String pjobName = "";
	private String procName = "";
	private String param = "";
	public int getCueIndex() {
		return cueIndex;
	}
	public void setCueIndex(int cueIndex) {
		this.cueIndex = cueIndex;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public String getPjobName() {
		return pjobName;
	}
	public void setPjobName(String pjobName) {
		this.pjobName = pjobName;
	}
	public String getProcName() {
		return procName;
	}
	public void setProcName(String procName) {
		this.procName = procName;
	}
	public String getParam() {
		return param;
	}
	public void setParam(String param) {
		this.param = param;
	}
}
