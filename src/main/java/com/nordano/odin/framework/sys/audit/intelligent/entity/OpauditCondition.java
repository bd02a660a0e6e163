/*
 * Serializable entity for one audit condition, keyed by conditionid and tied to a rule by ruleid.
 * target, operater, condition and conditiondesc are kept as raw strings and are never parsed.
 * Three constructors fill no fields, only the key, or all seven fields, and the accessors read and
 * write the fields directly.
 */
package com.nordano.odin.framework.sys.audit.intelligent.entity;

import java.io.Serializable;

/**
 * OpauditCondition entity.
 */
public class OpauditCondition implements Serializable {
	// Fields

	private Long conditionid;
	private String conditionname;
	private Long ruleid;
	private String target;
	private String operater;
	private String condition;
	private String conditiondesc;

	// Constructors

	/** default constructor */
	public OpauditCondition() {
	}

	/** minimal constructor */
	public OpauditCondition(Long conditionid) {
		// Only the key is set here; the other six fields stay null until their setters run.
		this.conditionid = conditionid;
	}

	/** full constructor */
	public OpauditCondition(Long conditionid, String conditionname,
			Long ruleid, String target, String operater, String condition,
			String conditiondesc) {
		// Arguments map one-to-one onto fields in declaration order. Swapping two of the String
		// arguments still compiles, but stores each value in the wrong field.
		this.conditionid = conditionid;
		this.conditionname = conditionname;
		this.ruleid = ruleid;
		this.target = target;
		this.operater = operater;
		this.condition = condition;
		this.conditiondesc = conditiondesc;
	}

	// Property accessors
	public Long getConditionid() {
		return this.conditionid;
	}

	public void setConditionid(Long conditionid) {
		this.conditionid = conditionid;
	}

	public String getConditionname() {
		return this.conditionname;
	}

	public void setConditionname(String conditionname) {
		this.conditionname = conditionname;
	}

	public Long getRuleid() {
		return this.ruleid;
	}

	public void setRuleid(Long ruleid) {
		this.ruleid = ruleid;
	}

	public String getTarget() {
		return this.target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getOperater() {
		return this.operater;
	}

	public void setOperater(String operater) {
		this.operater = operater;
	}

	public String getCondition() {
		return this.condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getConditiondesc() {
		return this.conditiondesc;
	}

	public void setConditiondesc(String conditiondesc) {
		this.conditiondesc = conditiondesc;
	}

}
