/*
 * A mutable progress record kept in the HTTP session under a batch id and shared by the request
 * doing the work and the requests polling it. The Excel parser sets the size, read and write
 * counters. BatchBasicVS.validateBatchData sets the validate counter, and saveBatchData sets the
 * business counter. The progress actions in BatchBasicAction divide these counters by
 * tatch_records_size. The setters store values without checks, so nothing here keeps a counter at
 * or below the size.
 */
package com.nordano.odin.framework.sys.batchaccess;

public class BatchBean {

	private String tatchId;
	//用于前台显示上传文件时，进度条所显示文字信息
	private String tatch_fileName;
	private String tatch_filePath;
	private long tatch_fileSize ;
	// 开始读取excel，将该值设为true
	private boolean uploadSuccess = false;//标识是否开始执行持久化操作
	
	// 默认值为0，表示excel文件的记录数
	private int tatch_records_size = 0;
	// 默认值为0 ，读到第几行数据了，实际上为所有记录读完之后，这个值和tatch_records_size 值相等，表示所有数据都已经保存到临时数据表中
	private int tatch_records_cueReadIndex = 0;
	// 默认值为0，表示写到第几行数据了
	private int tatch_records_cueWriteDBIndex = 0;
	// 默认值为false 表示excel数据没有都保存到临时数据表中
	private boolean tatch_records_isSuccess = false;

	// 默认为0，表示校验到数据临时表中的第几条了
	private int tatch_validate_cueIndex = 0;
	// 默认值为false，这个值设为true的条件是，这个值和tatch_records_size 值相等
	private boolean tatch_validate_isSuccess = false;

	// 保存到各个业务表的进度
	// 默认为0，表示保存到数据临时表中的第几条了
	private int tatch_bussiness_saveIndex = 0;
	// 默认值为false，这个值设为true的条件是，这个值和tatch_records_size 值相等
	private boolean tatch_bussiness_isSuccess = false;

	public String getTatchId() {
		return tatchId;
	}
	public void setTatchId(String tatchId) {
		this.tatchId = tatchId;
	}
	public String getTatch_fileName() {
		return tatch_fileName;
	}
	public void setTatch_fileName(String tatch_fileName) {
		this.tatch_fileName = tatch_fileName;
	}
	
	public String getTatch_filePath() {
		return tatch_filePath;
	}
	public void setTatch_filePath(String tatch_filePath) {
		this.tatch_filePath = tatch_filePath;
	}
	public long getTatch_fileSize() {
		return tatch_fileSize;
	}
	public void setTatch_fileSize(long tatch_fileSize) {
		this.tatch_fileSize = tatch_fileSize;
	}
	/**
	 * Once this is true, getFCueProcessInfo stops estimating the upload and computes progress from
	 * the read and write counters.
	 */
	public boolean isUploadSuccess() {
		return uploadSuccess;
	}
	public void setUploadSuccess(boolean uploadSuccess) {
		this.uploadSuccess = uploadSuccess;
	}
	/**
	 * This is the denominator for every percentage. The parser stores the sheet's last row index,
	 * while the service methods store the size of the selected record list.
	 */
	public int getTatch_records_size() {
		return tatch_records_size;
	}
	public void setTatch_records_size(int tatch_records_size) {
		this.tatch_records_size = tatch_records_size;
	}
	/**
	 * When this reaches the size, getFCueProcessInfo moves from the 50–75 read band to the 75–100
	 * save band.
	 */
	public int getTatch_records_cueReadIndex() {
		return tatch_records_cueReadIndex;
	}
	public void setTatch_records_cueReadIndex(int tatch_records_cueReadIndex) {
		this.tatch_records_cueReadIndex = tatch_records_cueReadIndex;
	}
	/**
	 * The parser keeps this below the size until its commit, so the 100 reached through it is only
	 * reported after commit.
	 */
	public int getTatch_records_cueWriteDBIndex() {
		return tatch_records_cueWriteDBIndex;
	}
	public void setTatch_records_cueWriteDBIndex(int tatch_records_cueWriteDBIndex) {
		this.tatch_records_cueWriteDBIndex = tatch_records_cueWriteDBIndex;
	}
	public boolean isTatch_records_isSuccess() {
		return tatch_records_isSuccess;
	}
	public void setTatch_records_isSuccess(boolean tatch_records_isSuccess) {
		this.tatch_records_isSuccess = tatch_records_isSuccess;
	}
	public int getTatch_validate_cueIndex() {
		return tatch_validate_cueIndex;
	}
	public void setTatch_validate_cueIndex(int tatch_validate_cueIndex) {
		this.tatch_validate_cueIndex = tatch_validate_cueIndex;
	}
	/**
	 * Once this is true, getSCueProcessInfo returns 100 and clears the session entry for the
	 * batch.
	 */
	public boolean isTatch_validate_isSuccess() {
		return tatch_validate_isSuccess;
	}
	public void setTatch_validate_isSuccess(boolean tatch_validate_isSuccess) {
		this.tatch_validate_isSuccess = tatch_validate_isSuccess;
	}
	public int getTatch_bussiness_saveIndex() {
		return tatch_bussiness_saveIndex;
	}
	public void setTatch_bussiness_saveIndex(int tatch_bussiness_saveIndex) {
		this.tatch_bussiness_saveIndex = tatch_bussiness_saveIndex;
	}
	/**
	 * Once this is true, getTCueProcessInfo returns 100 and clears the session entry.
	 * saveBatchData sets it only when no record threw an exception.
	 */
	public boolean isTatch_bussiness_isSuccess() {
		return tatch_bussiness_isSuccess;
	}
	public void setTatch_bussiness_isSuccess(boolean tatch_bussiness_isSuccess) {
		this.tatch_bussiness_isSuccess = tatch_bussiness_isSuccess;
	}
	
}
