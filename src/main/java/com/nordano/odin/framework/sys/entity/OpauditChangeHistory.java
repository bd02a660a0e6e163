/*
 * Serializable bean that pairs fields prefixed last and cue, each pair covering flag, level, user
 * and date, plus a single cueaudesc and the opseno and auopseno numbers also found on Opaudit.
 * Nothing here copies values between the pairs or from Opaudit; callers fill every field through
 * the setters. With no equals or hashCode, two instances are equal only when they are the same
 * object.
 */
package com.nordano.odin.framework.sys.entity;

import java.io.Serializable;
import java.util.Date;

public class OpauditChangeHistory implements Serializable{
	/**
	 * The id is a String while opseno and auopseno are Long; its accessors sit at the end of the
	 * class.
	 */
	private String id;
	private Long opseno;
	private Long auopseno;
	private String lastauflag;
	private String lastaulevel;
	private String lastauuser;
	private Date lastaudate;
	private String cueauflag;
	private String cueaulevel;
	private String cueauuser;
	private Date cueaudate;
	/**
	 * Only the cue side has a description field; there is no lastaudesc.
	 */
	private String cueaudesc;

	public Long getOpseno() {
		return opseno;
	}

	public void setOpseno(Long opseno) {
		this.opseno = opseno;
	}

	public Long getAuopseno() {
		return auopseno;
	}

	public void setAuopseno(Long auopseno) {
		this.auopseno = auopseno;
	}

	public String getLastauflag() {
		return lastauflag;
	}

	public void setLastauflag(String lastauflag) {
		this.lastauflag = lastauflag;
	}

	public String getLastaulevel() {
		return lastaulevel;
	}

	public void setLastaulevel(String lastaulevel) {
		this.lastaulevel = lastaulevel;
	}

	public String getLastauuser() {
		return lastauuser;
	}

	public void setLastauuser(String lastauuser) {
		this.lastauuser = lastauuser;
	}

	public Date getLastaudate() {
		return lastaudate;
	}

	public void setLastaudate(Date lastaudate) {
		this.lastaudate = lastaudate;
	}

	public String getCueauflag() {
		return cueauflag;
	}

	public void setCueauflag(String cueauflag) {
		this.cueauflag = cueauflag;
	}

	public String getCueaulevel() {
		return cueaulevel;
	}

	public void setCueaulevel(String cueaulevel) {
		this.cueaulevel = cueaulevel;
	}

	public String getCueauuser() {
		return cueauuser;
	}

	public void setCueauuser(String cueauuser) {
		this.cueauuser = cueauuser;
	}

	public Date getCueaudate() {
		return cueaudate;
	}

	public void setCueaudate(Date cueaudate) {
		this.cueaudate = cueaudate;
	}

	public String getCueaudesc() {
		return cueaudesc;
	}

	public void setCueaudesc(String cueaudesc) {
		this.cueaudesc = cueaudesc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
