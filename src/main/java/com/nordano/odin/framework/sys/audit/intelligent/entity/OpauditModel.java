/*
 * Abstract serializable base that holds a model's modelid, modelname and modeldesc. It declares no
 * abstract methods, so being abstract only stops direct instantiation, and creating one requires a
 * subclass.
 */
package com.nordano.odin.framework.sys.audit.intelligent.entity;

import java.io.Serializable;

/**
 * OpauditModel entity.
 */
public abstract class OpauditModel implements Serializable {

	// Fields

	private Long modelid;
	private String modelname;
	private String modeldesc;

	// Constructors

	/** default constructor */
	public OpauditModel() {
	}

	/** minimal constructor */
	public OpauditModel(Long modelid) {
		// Sets only the key; the name and description stay null.
		this.modelid = modelid;
	}

	/** full constructor */
	public OpauditModel(Long modelid, String modelname, String modeldesc) {
		this.modelid = modelid;
		this.modelname = modelname;
		this.modeldesc = modeldesc;
	}

	// Property accessors
	public Long getModelid() {
		return this.modelid;
	}

	public void setModelid(Long modelid) {
		this.modelid = modelid;
	}

	public String getModelname() {
		return this.modelname;
	}

	public void setModelname(String modelname) {
		this.modelname = modelname;
	}

	public String getModeldesc() {
		return this.modeldesc;
	}

	public void setModeldesc(String modeldesc) {
		this.modeldesc = modeldesc;
	}

}
