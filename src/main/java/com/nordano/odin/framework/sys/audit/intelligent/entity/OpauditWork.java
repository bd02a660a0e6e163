/*
 * Serializable entity for one audit work item, keyed by workid. It refers to opseno, ruleid,
 * ruleopseno and seno, and holds the audit fields levelcount, aulevel, auflag, auopseno,
 * auendflag, audate and audesc, plus aaa027, digest, aab301 and actime. Only the default
 * constructor exists, so every field starts null and must be set one by one. The accessors do no
 * checks or conversion.
 */
package com.nordano.odin.framework.sys.audit.intelligent.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * OpauditWork entity.
 */
public class OpauditWork implements Serializable {

	// Fields

	private Long workid;
	private Long opseno;
	private Long ruleid;
	private Long seno;
	/**
	 * levelcount and aulevel are set independently, and this class enforces no relation between
	 * them.
	 */
	private Long levelcount;
	private Long aulevel;
	private String auflag;
	private Long auopseno;
	private String auendflag;
	/**
	 * audate is a mutable Date that the getter and setter share with callers rather than copy.
	 */
	private Date audate;
	private String audesc;
	private String aaa027;
	private Long   ruleopseno;
	private String digest;
	private String aab301;
	/**
	 * actime is a boxed Long, like the rule's atime, so it reads null until it is set.
	 */
	private Long   actime;
	
	public String getAab301() {
		return aab301;
	}

	public void setAab301(String aab301) {
		this.aab301 = aab301;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public Long getOpseno() {
		return opseno;
	}

	public void setOpseno(Long opseno) {
		this.opseno = opseno;
	}
	public Long getRuleid() {
		return ruleid;
	}

	public void setRuleid(Long ruleid) {
		this.ruleid = ruleid;
	}
	public Long getSeno() {
		return seno;
	}

	public void setSeno(Long seno) {
		this.seno = seno;
	}
	public Long getLevelcount() {
		return levelcount;
	}

	public void setLevelcount(Long levelcount) {
		this.levelcount = levelcount;
	}
	public Long getAulevel() {
		return aulevel;
	}

	public void setAulevel(Long aulevel) {
		this.aulevel = aulevel;
	}
	public String getAuflag() {
		return auflag;
	}

	public void setAuflag(String auflag) {
		this.auflag = auflag;
	}
	public Long getAuopseno() {
		return auopseno;
	}

	public void setAuopseno(Long auopseno) {
		this.auopseno = auopseno;
	}
	public String getAuendflag() {
		return auendflag;
	}

	public void setAuendflag(String auendflag) {
		this.auendflag = auendflag;
	}
	public Date getAudate() {
		return audate;
	}

	public void setAudate(Date audate) {
		this.audate = audate;
	}
	public String getAudesc() {
		return audesc;
	}

	public void setAudesc(String audesc) {
		this.audesc = audesc;
	}
	public String getAaa027() {
		return aaa027;
	}

	public void setAaa027(String aaa027) {
		this.aaa027 = aaa027;
	}

	public Long getRuleopseno() {
		return ruleopseno;
	}

	public void setRuleopseno(Long ruleopseno) {
		this.ruleopseno = ruleopseno;
	}
	public Long getActime() {
		return actime;
	}

	public void setActime(Long actime) {
		this.actime = actime;
	}

	/** default constructor */
	public OpauditWork() {
	}

	public Long getWorkid() {
		return this.workid;
	}

	public void setWorkid(Long workid) {
		this.workid = workid;
	}
}
