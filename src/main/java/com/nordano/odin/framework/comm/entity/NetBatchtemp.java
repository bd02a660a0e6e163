package com.nordano.odin.framework.comm.entity;

import java.util.Date;

/**
 * 批量导入数据临时表（表NET_BATCHTEMP）：每行为导入文件中的一条数据
 */
public class NetBatchtemp implements java.io.Serializable {

	/** 主键 */
	private String id;

	/** 批量标识 */
	private String batchid;

	/** 单位编号 */
	private String aab001;

	/** 数据内容（JSON串） */
	private String content;

	/** 是否有效：1有效 */
	private String isuseful;

	/** 校验是否通过：1通过 0未通过 */
	private String isvalidate;

	/** 校验信息 */
	private String pram1;

	/** 上传时间 */
	private Date uploaddate;

	public NetBatchtemp() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBatchid() {
		return batchid;
	}

	public void setBatchid(String batchid) {
		this.batchid = batchid;
	}

	public String getAab001() {
		return aab001;
	}

	public void setAab001(String aab001) {
		this.aab001 = aab001;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIsuseful() {
		return isuseful;
	}

	public void setIsuseful(String isuseful) {
		this.isuseful = isuseful;
	}

	public String getIsvalidate() {
		return isvalidate;
	}

	public void setIsvalidate(String isvalidate) {
		this.isvalidate = isvalidate;
	}

	public String getPram1() {
		return pram1;
	}

	public void setPram1(String pram1) {
		this.pram1 = pram1;
	}

	public Date getUploaddate() {
		return uploaddate;
	}

	public void setUploaddate(Date uploaddate) {
		this.uploaddate = uploaddate;
	}
}
