/*
 * A plain serializable bean that ties a rule, through ruleid, to an auditid and a leibie value,
 * under its own id.
 */
package com.nordano.odin.framework.sys.audit.intelligent.entity;

import java.io.Serializable;

public class OpauditAera implements Serializable {

	// Fields
	private Long id;
	private Long ruleid;
	private String auditid;
	private String leibie;

	// Constructors

	/** default constructor */
	public OpauditAera() {

	}

	/** full constructor */
	public OpauditAera(Long id, Long ruleid, String auditid, String leibie) {
		// Assigns the four arguments in order with no checks, so passing all nulls gives the same
		// state as the default constructor.
		this.id = id;
		this.ruleid = ruleid;
		this.auditid = auditid;
		this.leibie = leibie;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getRuleid() {
		return ruleid;
	}

	public void setRuleid(Long ruleid) {
		this.ruleid = ruleid;
	}

	public String getAuditid() {
		return auditid;
	}

	public void setAuditid(String auditid) {
		this.auditid = auditid;
	}

	public String getLeibie() {
		return leibie;
	}

	public void setLeibie(String leibie) {
		this.leibie = leibie;
	}

}
