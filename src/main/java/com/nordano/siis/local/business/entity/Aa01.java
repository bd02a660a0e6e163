/*
 * Serializable bean with a Long aaz499 and six String fields, each read and written through its
 * own getter and setter.
 */
package com.nordano.siis.local.business.entity;

import java.io.Serializable;

public class Aa01 implements Serializable {

	private Long aaz499;
	private String aaa027;
	private String aaa001;
	private String aaa002;
	private String aaa005;
	private String aaa105;
	private String aaa104;

	/**
	 * Leaves every field null, to be filled in later through the setters.
	 */
	public Aa01() {
	}

	/**
	 * Leaves aaa027 and aaa105 null; use the seven-argument constructor to set every field.
	 */
	public Aa01(Long aaz499, String aaa001, String aaa002, String aaa005,
			String aaa104) {
		this.aaz499 = aaz499;
		this.aaa001 = aaa001;
		this.aaa002 = aaa002;
		this.aaa005 = aaa005;
		this.aaa104 = aaa104;
	}

	/**
	 * Sets all seven fields, taking the arguments in the order the fields are declared.
	 */
	public Aa01(Long aaz499, String aaa027, String aaa001, String aaa002,
			String aaa005, String aaa105, String aaa104) {
		this.aaz499 = aaz499;
		this.aaa027 = aaa027;
		this.aaa001 = aaa001;
		this.aaa002 = aaa002;
		this.aaa005 = aaa005;
		this.aaa105 = aaa105;
		this.aaa104 = aaa104;
	}

	/**
	 * The key is a boxed Long, so it is null until a constructor or setAaz499 supplies it.
	 */
	public Long getAaz499() {
		return this.aaz499;
	}

	public void setAaz499(Long aaz499) {
		this.aaz499 = aaz499;
	}

	public String getAaa027() {
		return this.aaa027;
	}

	public void setAaa027(String aaa027) {
		this.aaa027 = aaa027;
	}

	public String getAaa001() {
		return this.aaa001;
	}

	public void setAaa001(String aaa001) {
		this.aaa001 = aaa001;
	}

	public String getAaa002() {
		return this.aaa002;
	}

	public void setAaa002(String aaa002) {
		this.aaa002 = aaa002;
	}

	public String getAaa005() {
		return this.aaa005;
	}

	public void setAaa005(String aaa005) {
		this.aaa005 = aaa005;
	}

	public String getAaa105() {
		return this.aaa105;
	}

	public void setAaa105(String aaa105) {
		this.aaa105 = aaa105;
	}

	public String getAaa104() {
		return this.aaa104;
	}

	public void setAaa104(String aaa104) {
		this.aaa104 = aaa104;
	}

}
