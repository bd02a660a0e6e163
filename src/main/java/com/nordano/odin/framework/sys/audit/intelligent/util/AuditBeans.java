/*
 * Holds the inputs of one step in a multi-level business audit as string fields plus a PageModel.
 * OpauditUtil.audit reads ruleid and opseno as numeric text, an optional seno, auFlag and desc.
 * There an auFlag of "-1" makes the step a rejection, and any other value, null included, makes it
 * an approval; levelCount, auLevel and pm are not read there.
 */
package com.nordano.odin.framework.sys.audit.intelligent.util;

import com.nordano.odin.framework.radow.PageModel;

/**
 * 此类包含了对业务进行多级审核时的多个参数。
 */

public class AuditBeans {
	private String ruleid;
	private String	opseno;
	private String	seno;
	private String	levelCount;
	private String	auLevel;
	private String	auFlag;
	private String	desc;
	private PageModel pm;
	public PageModel getPm() {
		return pm;
	}

	public void setPm(PageModel pm) {
		this.pm = pm;
	}

	
	public String getRuleid() {
		return ruleid;
	}
	
	public void setRuleid(String ruleid) {
		this.ruleid = ruleid;
	}
	
	public String getOpseno() {
		return opseno;
	}
	
	public void setOpseno(String opseno) {
		this.opseno = opseno;
	}
	
	public String getSeno() {
		return seno;
	}
	
	public void setSeno(String seno) {
		this.seno = seno;
	}
	
	public String getLevelCount() {
		return levelCount;
	}
	
	public void setLevelCount(String levelCount) {
		this.levelCount = levelCount;
	}
	
	public String getAuLevel() {
		return auLevel;
	}
	
	public void setAuLevel(String auLevel) {
		this.auLevel = auLevel;
	}
	
	public String getAuFlag() {
		return auFlag;
	}
	
	public void setAuFlag(String auFlag) {
		this.auFlag = auFlag;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
