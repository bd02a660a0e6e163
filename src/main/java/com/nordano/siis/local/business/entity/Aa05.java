/*
 * Serializable bean of thirteen fields (three Long, five String and five Double), each with a
 * plain getter and setter.
 */
package com.nordano.siis.local.business.entity;

import java.io.Serializable;

public class Aa05 implements Serializable {

	private Long eaz098;
	private String aaa027;
	private String aaz289;
	private String aaa044;
	private String aae140;
	/**
	 * aae041 and aae042 are boxed Longs, so either may be null; the eleven-argument constructor
	 * sets only aae041.
	 */
	private Long aae041;
	private Long aae042;
	/**
	 * All five Double fields are boxed, so callers must check for null before unboxing them into
	 * arithmetic.
	 */
	private Double aaa041;
	private Double aaa042;
	private Double aaa046;
	private Double aaa048;
	private Double aaa050;
	private String aac066;

	/**
	 * Leaves every field null.
	 */
	public Aa05() {
	}

	/**
	 * Sets every field from its argument except aae042 and aac066, which stay null.
	 */
	public Aa05(Long eaz098, String aaa027, String aaz289, String aaa044,
			String aae140, Long aae041, Double aaa041, Double aaa042,
			Double aaa046, Double aaa048, Double aaa050) {
		this.eaz098 = eaz098;
		this.aaa027 = aaa027;
		this.aaz289 = aaz289;
		this.aaa044 = aaa044;
		this.aae140 = aae140;
		this.aae041 = aae041;
		this.aaa041 = aaa041;
		this.aaa042 = aaa042;
		this.aaa046 = aaa046;
		this.aaa048 = aaa048;
		this.aaa050 = aaa050;
	}

	/**
	 * Sets all thirteen fields, taking the arguments in declaration order.
	 */
	public Aa05(Long eaz098, String aaa027, String aaz289, String aaa044,
			String aae140, Long aae041, Long aae042, Double aaa041,
			Double aaa042, Double aaa046, Double aaa048, Double aaa050,
			String aac066) {
		this.eaz098 = eaz098;
		this.aaa027 = aaa027;
		this.aaz289 = aaz289;
		this.aaa044 = aaa044;
		this.aae140 = aae140;
		this.aae041 = aae041;
		this.aae042 = aae042;
		this.aaa041 = aaa041;
		this.aaa042 = aaa042;
		this.aaa046 = aaa046;
		this.aaa048 = aaa048;
		this.aaa050 = aaa050;
		this.aac066 = aac066;
	}

	public Long getEaz098() {
		return this.eaz098;
	}

	public void setEaz098(Long eaz098) {
		this.eaz098 = eaz098;
	}

	public String getAaa027() {
		return this.aaa027;
	}

	public void setAaa027(String aaa027) {
		this.aaa027 = aaa027;
	}

	public String getAaz289() {
		return this.aaz289;
	}

	public void setAaz289(String aaz289) {
		this.aaz289 = aaz289;
	}

	public String getAaa044() {
		return this.aaa044;
	}

	public void setAaa044(String aaa044) {
		this.aaa044 = aaa044;
	}

	public String getAae140() {
		return this.aae140;
	}

	public void setAae140(String aae140) {
		this.aae140 = aae140;
	}

	public Long getAae041() {
		return this.aae041;
	}

	public void setAae041(Long aae041) {
		this.aae041 = aae041;
	}

	/**
	 * Returns null when the object came from the eleven-argument constructor and setAae042 was
	 * never called.
	 */
	public Long getAae042() {
		return this.aae042;
	}

	public void setAae042(Long aae042) {
		this.aae042 = aae042;
	}

	public Double getAaa041() {
		return this.aaa041;
	}

	public void setAaa041(Double aaa041) {
		this.aaa041 = aaa041;
	}

	public Double getAaa042() {
		return this.aaa042;
	}

	public void setAaa042(Double aaa042) {
		this.aaa042 = aaa042;
	}

	public Double getAaa046() {
		return this.aaa046;
	}

	public void setAaa046(Double aaa046) {
		this.aaa046 = aaa046;
	}

	public Double getAaa048() {
		return this.aaa048;
	}

	public void setAaa048(Double aaa048) {
		this.aaa048 = aaa048;
	}

	public Double getAaa050() {
		return this.aaa050;
	}

	public void setAaa050(Double aaa050) {
		this.aaa050 = aaa050;
	}

	/**
	 * Likewise null after the eleven-argument constructor unless setAac066 has supplied a value.
	 */
	public String getAac066() {
		return this.aac066;
	}

	public void setAac066(String aac066) {
		this.aac066 = aac066;
	}

}
