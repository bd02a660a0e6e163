/*
 * Serializable bean with a Long aaz093 and six String fields, each exposed by a plain getter and
 * setter.
 */
package com.nordano.siis.local.business.entity;

import java.io.Serializable;

public class Aa10 implements Serializable {

	private Long aaz093;
	private String aaa100;
	private String aaa102;
	private String aaa103;
	private String aaa105;
	private String aae100;
	private String aaa104;

	/**
	 * Leaves every field null.
	 */
	public Aa10() {
	}

	/**
	 * Takes the same arguments as the seven-argument constructor minus aaa105, which therefore
	 * stays null.
	 */
	public Aa10(Long aaz093, String aaa100, String aaa102, String aaa103,
			String aae100, String aaa104) {
		this.aaz093 = aaz093;
		this.aaa100 = aaa100;
		this.aaa102 = aaa102;
		this.aaa103 = aaa103;
		this.aae100 = aae100;
		this.aaa104 = aaa104;
	}

	/**
	 * Sets all seven fields; aaa105 sits between aaa103 and aae100 in the argument list.
	 */
	public Aa10(Long aaz093, String aaa100, String aaa102, String aaa103,
			String aaa105, String aae100, String aaa104) {
		this.aaz093 = aaz093;
		this.aaa100 = aaa100;
		this.aaa102 = aaa102;
		this.aaa103 = aaa103;
		this.aaa105 = aaa105;
		this.aae100 = aae100;
		this.aaa104 = aaa104;
	}

	public Long getAaz093() {
		return this.aaz093;
	}

	public void setAaz093(Long aaz093) {
		this.aaz093 = aaz093;
	}

	public String getAaa100() {
		return this.aaa100;
	}

	public void setAaa100(String aaa100) {
		this.aaa100 = aaa100;
	}

	public String getAaa102() {
		return this.aaa102;
	}

	public void setAaa102(String aaa102) {
		this.aaa102 = aaa102;
	}

	public String getAaa103() {
		return this.aaa103;
	}

	public void setAaa103(String aaa103) {
		this.aaa103 = aaa103;
	}

	/**
	 * Returns null unless the seven-argument constructor or setAaa105 supplied a value.
	 */
	public String getAaa105() {
		return this.aaa105;
	}

	public void setAaa105(String aaa105) {
		this.aaa105 = aaa105;
	}

	public String getAae100() {
		return this.aae100;
	}

	public void setAae100(String aae100) {
		this.aae100 = aae100;
	}

	public String getAaa104() {
		return this.aaa104;
	}

	public void setAaa104(String aaa104) {
		this.aaa104 = aaa104;
	}

}
