/*
 * Serializable bean for one auditor entry, keyed by the String opauditorid. It holds a Long
 * levelid, the same type as OpauditLevel's key, along with auditid, leibie, isdesign, designerid
 * and groupid as strings. Only a default constructor exists, so all fields start null.
 */
package com.nordano.odin.framework.sys.audit.intelligent.entity;

import java.io.Serializable;

public class Opauditor implements Serializable {

	// Fields

	private String opauditorid;
	private Long levelid;
	private String auditid;
	private String leibie;
	/**
	 * isdesign is a String, not a boolean, so it has no default value and reads null until it is
	 * set.
	 */
	private String isdesign;
	private String designerid;
	private String groupid;

	

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	/** default constructor */
	public Opauditor() {

	}

	// Property accessors
	public String getOpauditorid() {
		return this.opauditorid;
	}

	public void setOpauditorid(String opauditorid) {
		this.opauditorid = opauditorid;
	}

	public Long getLevelid() {
		return this.levelid;
	}

	public void setLevelid(Long levelid) {
		this.levelid = levelid;
	}

	public String getAuditid() {
		return this.auditid;
	}

	public void setAuditid(String auditid) {
		this.auditid = auditid;
	}

	public String getLeibie() {
		return this.leibie;
	}

	public void setLeibie(String leibie) {
		this.leibie = leibie;
	}
	
	public String getIsdesign() {
		return isdesign;
	}

	public void setIsdesign(String isdesign) {
		this.isdesign = isdesign;
	}

	public String getDesignerid() {
		return designerid;
	}

	public void setDesignerid(String designerid) {
		this.designerid = designerid;
	}

}
