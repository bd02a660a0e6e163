/*
 * Holds the function id and operation sequence number of one record to audit, as decoded from the
 * JSON the audit action receives.
 */
package com.nordano.odin.framework.sys.audit.commform;

/**
 * <p><b>功能说明：</b> 审核信息</p>
 */
public class AuditBean {
	private String functionid;//审核功能编号
	private String opseno;//被审核的操作序列号
	public String getFunctionid() {
		return functionid;
	}
	public void setFunctionid(String functionid) {
		this.functionid = functionid;
	}
	public String getOpseno() {
		return opseno;
	}
	public void setOpseno(String opseno) {
		this.opseno = opseno;
	}

}
