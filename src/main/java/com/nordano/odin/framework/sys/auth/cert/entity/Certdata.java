package com.nordano.odin.framework.sys.auth.cert.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 证书数据，表SBDS_CERTDATA（以证书ID CERTID为主键）：从签名者X.509证书中取出的版本、序列号、签名算法、颁发者、持有人、公钥、有效期、签名值与证书本身。
 */
public class Certdata implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long certid;
	private Long prseno;
	private String version;
	private String serialnumber;
	private String signaalgorithm;
	private String issuers;
	private String subjectname;
	private String algorithm;
	private String publickey;
	private String signaturevalue;
	private String usercertificate;
	private Date validfromdate;
	private Date validtodate;
	private String alvidatecode;
	private String certfilename;
	private Long downloadcount;

	public Long getCertid() {
		return certid;
	}

	public void setCertid(Long certid) {
		this.certid = certid;
	}

	public Long getPrseno() {
		return prseno;
	}

	public void setPrseno(Long prseno) {
		this.prseno = prseno;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSerialnumber() {
		return serialnumber;
	}

	public void setSerialnumber(String serialnumber) {
		this.serialnumber = serialnumber;
	}

	public String getSignaalgorithm() {
		return signaalgorithm;
	}

	public void setSignaalgorithm(String signaalgorithm) {
		this.signaalgorithm = signaalgorithm;
	}

	public String getIssuers() {
		return issuers;
	}

	public void setIssuers(String issuers) {
		this.issuers = issuers;
	}

	public String getSubjectname() {
		return subjectname;
	}

	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public String getPublickey() {
		return publickey;
	}

	public void setPublickey(String publickey) {
		this.publickey = publickey;
	}

	public String getSignaturevalue() {
		return signaturevalue;
	}

	public void setSignaturevalue(String signaturevalue) {
		this.signaturevalue = signaturevalue;
	}

	public String getUsercertificate() {
		return usercertificate;
	}

	public void setUsercertificate(String usercertificate) {
		this.usercertificate = usercertificate;
	}

	public Date getValidfromdate() {
		return validfromdate;
	}

	public void setValidfromdate(Date validfromdate) {
		this.validfromdate = validfromdate;
	}

	public Date getValidtodate() {
		return validtodate;
	}

	public void setValidtodate(Date validtodate) {
		this.validtodate = validtodate;
	}

	public String getAlvidatecode() {
		return alvidatecode;
	}

	public void setAlvidatecode(String alvidatecode) {
		this.alvidatecode = alvidatecode;
	}

	public String getCertfilename() {
		return certfilename;
	}

	public void setCertfilename(String certfilename) {
		this.certfilename = certfilename;
	}

	public Long getDownloadcount() {
		return downloadcount;
	}

	public void setDownloadcount(Long downloadcount) {
		this.downloadcount = downloadcount;
	}
}
