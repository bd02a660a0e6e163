/*
 * Plain serializable bean for an audit record, with opseno, seno and auopseno as Long, audate as a
 * Date and the rest as strings. It declares no equals or hashCode, so instances compare by
 * reference and have no key-based identity.
 */
package com.nordano.odin.framework.sys.entity;

import java.io.Serializable;
import java.util.Date;

public class Opaudit implements Serializable {
	private String aaa027;
	/**
	 * Long rather than long, so an unset number stays null instead of 0.
	 */
	private Long opseno;
	private Long seno;
	private String auflag;
	private String auuser;
	private Date audate;
	private Long auopseno;
	private String aulevel;
	private String audesc;
	private String auendflag;

	public String getAaa027() {
		return aaa027;
	}
	
	public void setAaa027(String aaa027) {
		this.aaa027 = aaa027;
	}
	
	public Long getOpseno() {
		return opseno;
	}
	
	public void setOpseno(Long opseno) {
		this.opseno = opseno;
	}
	
	public Long getSeno() {
		return seno;
	}
	
	public void setSeno(Long seno) {
		this.seno = seno;
	}
	
	public String getAuflag() {
		return auflag;
	}
	
	public void setAuflag(String auflag) {
		this.auflag = auflag;
	}
	
	public String getAuuser() {
		return auuser;
	}
	
	public void setAuuser(String auuser) {
		this.auuser = auuser;
	}
	
	public Date getAudate() {
		return audate;
	}
	
	/**
	 * Stores the caller's Date object itself, so later changes to that object show through
	 * getAudate.
	 */
	public void setAudate(Date audate) {
		this.audate = audate;
	}
	
	public Long getAuopseno() {
		return auopseno;
	}
	
	public void setAuopseno(Long auopseno) {
		this.auopseno = auopseno;
	}
	
	public String getAulevel() {
		return aulevel;
	}
	
	public void setAulevel(String aulevel) {
		this.aulevel = aulevel;
	}
	
	public String getAudesc() {
		return audesc;
	}
	
	public void setAudesc(String audesc) {
		this.audesc = audesc;
	}
	
	public String getAuendflag() {
		return auendflag;
	}
	
	public void setAuendflag(String auendflag) {
		this.auendflag = auendflag;
	}
}
