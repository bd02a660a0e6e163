/*
 * Serializable bean with three String fields and a Long prseno, each exposed through a getter and
 * setter.
 */
package com.nordano.siis.local.business.entity;

import java.io.Serializable;

public class Aa09 implements Serializable {

	private String aaa100;
	private String aaa101;
	private String aaa104;
	private Long prseno;

	/**
	 * Leaves all four fields null.
	 */
	public Aa09() {
	}

	/**
	 * Sets only aaa100 and prseno; aaa101 and aaa104 stay null until their setters are called.
	 */
	public Aa09(String aaa100, Long prseno) {
		this.aaa100 = aaa100;
		this.prseno = prseno;
	}

	/**
	 * Sets all four fields.
	 */
	public Aa09(String aaa100, String aaa101, String aaa104, Long prseno) {
		this.aaa100 = aaa100;
		this.aaa101 = aaa101;
		this.aaa104 = aaa104;
		this.prseno = prseno;
	}

	public String getAaa100() {
		return this.aaa100;
	}

	public void setAaa100(String aaa100) {
		this.aaa100 = aaa100;
	}

	public String getAaa101() {
		return this.aaa101;
	}

	public void setAaa101(String aaa101) {
		this.aaa101 = aaa101;
	}

	public String getAaa104() {
		return this.aaa104;
	}

	public void setAaa104(String aaa104) {
		this.aaa104 = aaa104;
	}

	public Long getPrseno() {
		return this.prseno;
	}

	public void setPrseno(Long prseno) {
		this.prseno = prseno;
	}

}
