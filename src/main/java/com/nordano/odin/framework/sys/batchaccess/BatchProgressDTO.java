/*
 * Holds the progress of a batch as an int that starts at 0, next to a BatchBean; both are plain
 * properties with no checks.
 */
package com.nordano.odin.framework.sys.batchaccess;

/**
 * @description 批处理进度信息类。
 */
public class BatchProgressDTO {
	private int progress = 0;
	private BatchBean batchBean ;
	
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public BatchBean getBatchBean() {
		return batchBean;
	}
	public void setBatchBean(BatchBean batchBean) {
		this.batchBean = batchBean;
	}
	
	
	
}
