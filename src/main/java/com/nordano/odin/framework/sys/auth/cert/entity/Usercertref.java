package com.nordano.odin.framework.sys.auth.cert.entity;

import java.io.Serializable;

/**
 * 用户与证书的绑定关系，表SBDS_USERCERTREF：流水号PRSENO、用户ID USERID、证书ID CERTID、状态STATUS（1有效）。
 */
public class Usercertref implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long prseno;
	private String userid;
	private Long certid;
	private String status;

	public Long getPrseno() {
		return prseno;
	}

	public void setPrseno(Long prseno) {
		this.prseno = prseno;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public Long getCertid() {
		return certid;
	}

	public void setCertid(Long certid) {
		this.certid = certid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
