/*
 * Serializable entity for one audit rule, keyed by ruleid and linked to a model through modelid.
 * It carries functionid, the naming, configuration and validity fields, plus oplevel, funtitle,
 * ruleopseno, priority and atime. The full constructor sets only its eight arguments, so oplevel,
 * funtitle, ruleopseno, priority and atime stay null until their setters run. Its fields are a
 * superset of those in OpauditRuleDTO, and every shared field has the same name and type there.
 */
package com.nordano.odin.framework.sys.audit.intelligent.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * OpauditRule entity.
 */
public class OpauditRule implements Serializable {

	// Fields

	private Long ruleid;
	private Long modelid;
	private String functionid;
	private String rulename;
	private String configurtor;
	/**
	 * configutedate is stored and returned as the same Date object, so mutating the returned value
	 * changes this rule.
	 */
	private Date configutedate;
	private String ruledesc;
	private String validflag;
	private String oplevel;
	private String funtitle;
	private Long ruleopseno;
	private String priority;
	/**
	 * atime is a Long rather than a primitive, so an unset value is null, not zero.
	 */
	private Long   atime;
	
	public Long getAtime() {
		return atime;
	}

	public void setAtime(Long atime) {
		this.atime = atime;
	}


	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}


	public Long getRuleopseno() {
		return ruleopseno;
	}

	public void setRuleopseno(Long ruleopseno) {
		this.ruleopseno = ruleopseno;
	}

	/** default constructor */
	public OpauditRule() {
	}

	/** minimal constructor */
	public OpauditRule(Long ruleid) {
		// Sets only ruleid; every other field stays null.
		this.ruleid = ruleid;
	}

	/** full constructor */
	public OpauditRule(Long ruleid, Long modelid, String functionid,
			String rulename, String configurtor, Date configutedate,
			String ruledesc, String validflag) {
		this.ruleid = ruleid;
		this.modelid = modelid;
		this.functionid = functionid;
		this.rulename = rulename;
		this.configurtor = configurtor;
		this.configutedate = configutedate;
		this.ruledesc = ruledesc;
		this.validflag = validflag;
	}

	// Property accessors
	public Long getRuleid() {
		return this.ruleid;
	}

	public void setRuleid(Long ruleid) {
		this.ruleid = ruleid;
	}

	public Long getModelid() {
		return this.modelid;
	}

	public void setModelid(Long modelid) {
		this.modelid = modelid;
	}

	public String getFunctionid() {
		return this.functionid;
	}

	public void setFunctionid(String functionid) {
		this.functionid = functionid;
	}

	public String getRulename() {
		return this.rulename;
	}

	public void setRulename(String rulename) {
		this.rulename = rulename;
	}

	public String getConfigurtor() {
		return this.configurtor;
	}

	public void setConfigurtor(String configurtor) {
		this.configurtor = configurtor;
	}

	public Date getConfigutedate() {
		return this.configutedate;
	}

	public void setConfigutedate(Date configutedate) {
		this.configutedate = configutedate;
	}

	public String getRuledesc() {
		return this.ruledesc;
	}

	public void setRuledesc(String ruledesc) {
		this.ruledesc = ruledesc;
	}

	public String getValidflag() {
		return this.validflag;
	}

	public void setValidflag(String validflag) {
		this.validflag = validflag;
	}

	public String getOplevel() {
		return oplevel;
	}

	public void setOplevel(String oplevel) {
		this.oplevel = oplevel;
	}
	
	public String getFuntitle() {
		return funtitle;
	}

	public void setFuntitle(String funtitle) {
		this.funtitle = funtitle;
	}


}
