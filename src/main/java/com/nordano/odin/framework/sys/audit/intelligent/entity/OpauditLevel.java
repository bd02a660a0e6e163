/*
 * Serializable entity keyed by levelid and labelled by levelname, tying a numbered audit level
 * (aulevel) to a rule through ruleid.
 */
package com.nordano.odin.framework.sys.audit.intelligent.entity;

import java.io.Serializable;

/**
 * OpauditLevel entity.
 */
public class OpauditLevel implements Serializable {

	// Fields

	private Long levelid;
	private String levelname;
	private Long ruleid;
	private Long aulevel;

	// Constructors

	/** default constructor */
	public OpauditLevel() {
	}

	/** minimal constructor */
	public OpauditLevel(Long levelid) {
		// Leaves levelname, ruleid and aulevel null.
		this.levelid = levelid;
	}

	/** full constructor */
	public OpauditLevel(Long levelid, String levelname, Long ruleid,
			Long aulevel) {
		// Stores all four arguments unchecked. ruleid and aulevel are both Long, so passing them
		// in swapped order still compiles.
		this.levelid = levelid;
		this.levelname = levelname;
		this.ruleid = ruleid;
		this.aulevel = aulevel;
	}

	// Property accessors
	public Long getLevelid() {
		return this.levelid;
	}

	public void setLevelid(Long levelid) {
		this.levelid = levelid;
	}

	public String getLevelname() {
		return this.levelname;
	}

	public void setLevelname(String levelname) {
		this.levelname = levelname;
	}

	public Long getRuleid() {
		return this.ruleid;
	}

	public void setRuleid(Long ruleid) {
		this.ruleid = ruleid;
	}

	public Long getAulevel() {
		return aulevel;
	}

	public void setAulevel(Long aulevel) {
		this.aulevel = aulevel;
	}

}
