package com.nordano.odin.framework.sys.entity;

import java.io.Serializable;
import java.util.Date;

/**
 *
 * Model Class for table "SYS_OPERATIONAUDIT".
 *
 */
public abstract class AbstractOperationaudit  implements Serializable {

	private int hashCodeCache = 0;

	/** nullable persistent field */
	private Long opseno;

	/** nullable persistent field */
	private Long seno;

	/** nullable persistent field */
	private String auflag;

	/** nullable persistent field */
	private String auuser;

	/** nullable persistent field */
	private Date audate;

	/** nullable persistent field */
	private Long auopseno;
	
	/** default constructor */
	public AbstractOperationaudit() {
	}

	/** constructor with id */
	public AbstractOperationaudit(Long opseno) {
		this.setOpseno(opseno);
	}

	/** return id */
	public Long getOpseno(){
		return opseno;
	}

	/**
	 * setter method for id. Cascades primary key data into subobjects if
	 * applicable.
	 * @param opseno
	 */
	public void setOpseno(Long opseno){
		this.hashCodeCache = 0;
		this.opseno = opseno;
	}

	/**
	 * return seno field
	 * 
	 */
	public Long getSeno(){
		return seno;
	}

	/**
	 * setter method for seno.
	 * 
	 * @param seno
	 *            the new value for seno
	 */
	public void setSeno(Long seno){
		this.seno = seno;
	}

	/**
	 * return auflag field
	 * 
	 */
	public String getAuflag(){
		return auflag;
	}

	/**
	 * setter method for auflag.
	 * 
	 * @param auflag
	 *            the new value for auflag
	 */
	public void setAuflag(String auflag){
		this.auflag = auflag;
	}

	/**
	 * return auuser field
	 * 
	 */
	public String getAuuser(){
		return auuser;
	}

	/**
	 * setter method for auuser.
	 * 
	 * @param auuser
	 *            the new value for auuser
	 */
	public void setAuuser(String auuser){
		this.auuser = auuser;
	}

	/**
	 * return audate field
	 * 
	 */
	public Date getAudate(){
		return audate;
	}

	/**
	 * setter method for audate.
	 * 
	 * @param audate
	 *            the new value for audate
	 */
	public void setAudate(Date audate){
		this.audate = audate;
	}

	/**
	 * return auopseno field
	 * 
	 */
	public Long getAuopseno(){
		return auopseno;
	}

	/**
	 * setter method for auopseno.
	 * 
	 * @param auopseno
	 *            the new value for auopseno
	 */
	public void setAuopseno(Long auopseno){
		this.auopseno = auopseno;
	}

	/**
	 * equals method
	 * 
	 * @param rhs
	 */
	public boolean equals(Object rhs){
		if (rhs == null)
			return false;
		if (!(rhs instanceof Operationaudit))
			return false;
		Operationaudit that = (Operationaudit) rhs;
		if (this.getOpseno() == null || that.getOpseno() == null)
			return false;
		return (this.getOpseno().equals(that.getOpseno()));
	}

	/**
	 * hashCode method
	 * 
	 */
	public int hashCode(){
		if (this.hashCodeCache == 0) {
			int result = 17;
			int opsenoValue = this.getOpseno() == null ? 0 : this.getOpseno()
					.hashCode();
			result = result * 37 + opsenoValue;
			this.hashCodeCache = result;
		}
		return this.hashCodeCache;
	}
}
