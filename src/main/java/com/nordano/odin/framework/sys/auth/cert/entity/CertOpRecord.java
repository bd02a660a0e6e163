package com.nordano.odin.framework.sys.auth.cert.entity;

import java.io.Serializable;

/**
 * 证书操作记录，表SBDS_CERTOPRECORD：流水号PRSENO、证书ID CERTID、登记操作员REGOPERATOR。
 */
public class CertOpRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long prseno;
	private Long certId;
	private String regOperator;

	public Long getPrseno() {
		return prseno;
	}

	public void setPrseno(Long prseno) {
		this.prseno = prseno;
	}

	public Long getCertId() {
		return certId;
	}

	public void setCertId(Long certId) {
		this.certId = certId;
	}

	public String getRegOperator() {
		return regOperator;
	}

	public void setRegOperator(String regOperator) {
		this.regOperator = regOperator;
	}
}
