/*
 * Holds the editable fields of an audit rule as a plain bean: each getter returns what its setter
 * last stored, with no validation or defaults, so unset fields read as null. It carries no ruleid,
 * modelid, configutedate, funtitle or ruleopseno, so anything that needs those has to get them
 * from the OpauditRule entity.
 */
package com.nordano.odin.framework.sys.audit.intelligent.dto;

public class OpauditRuleDTO {
	
	private	String	functionid;		
	private String rulename;
	private String configurtor;
	private String ruledesc;
	private String validflag;
	private String oplevel;
	/**
	 * priority is kept as text, the same type as the entity's priority field, so copying between
	 * the two needs no conversion.
	 */
	private String priority;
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
	public String getOplevel() {
		return oplevel;
	}
	public void setOplevel(String oplevel) {
		this.oplevel = oplevel;
	}
	public String getFunctionid() {
		return functionid;
	}
	public void setFunctionid(String functionid) {
		this.functionid = functionid;
	}
	public String getRulename() {
		return rulename;
	}
	public void setRulename(String rulename) {
		this.rulename = rulename;
	}
	public String getConfigurtor() {
		return configurtor;
	}
	public void setConfigurtor(String configurtor) {
		this.configurtor = configurtor;
	}
	public String getRuledesc() {
		return ruledesc;
	}
	public void setRuledesc(String ruledesc) {
		this.ruledesc = ruledesc;
	}
	public String getValidflag() {
		return validflag;
	}
	public void setValidflag(String validflag) {
		this.validflag = validflag;
	}
}
