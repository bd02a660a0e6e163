package com.nordano.odin.framework.hrss.taglib.search;

/**
 * 人员聚合查询视图 sbdv_searchperson 的实体：SearchBS 按姓名(aac003)、个人编号(eac001)、
 * 凭证编号(aaz501)、公民号码(aae135)模糊查询，按人员标识(aaz157)精确查询。
 */
public class SbdvSearchperson implements java.io.Serializable {
	/** 人员标识 */
	private Long aaz157;
	/** 姓名 */
	private String aac003;
	/** 个人编号 */
	private String eac001;
	/** 凭证编号 */
	private String aaz501;
	/** 公民号码 */
	private String aae135;

	public Long getAaz157() {
		return aaz157;
	}

	public void setAaz157(Long aaz157) {
		this.aaz157 = aaz157;
	}

	public String getAac003() {
		return aac003;
	}

	public void setAac003(String aac003) {
		this.aac003 = aac003;
	}

	public String getEac001() {
		return eac001;
	}

	public void setEac001(String eac001) {
		this.eac001 = eac001;
	}

	public String getAaz501() {
		return aaz501;
	}

	public void setAaz501(String aaz501) {
		this.aaz501 = aaz501;
	}

	public String getAae135() {
		return aae135;
	}

	public void setAae135(String aae135) {
		this.aae135 = aae135;
	}
}
