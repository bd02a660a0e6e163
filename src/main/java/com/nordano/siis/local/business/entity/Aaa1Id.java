/*
 * Serializable key made of two Strings, aaa148 and aab301, with equals and hashCode based on their
 * values.
 */
package com.nordano.siis.local.business.entity;

import java.io.Serializable;

public class Aaa1Id implements Serializable {

	private String aaa148;
	private String aab301;

	public Aaa1Id() {
	}

	public Aaa1Id(String aaa148, String aab301) {
		this.aaa148 = aaa148;
		this.aab301 = aab301;
	}

	public String getAaa148() {
		return this.aaa148;
	}

	public void setAaa148(String aaa148) {
		this.aaa148 = aaa148;
	}

	public String getAab301() {
		return this.aab301;
	}

	public void setAab301(String aab301) {
		this.aab301 = aab301;
	}

	/**
	 * Two keys are equal when each field pair is either both null or equal by String.equals, so
	 * (null, x) equals (null, x) but not (a, x).
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof Aaa1Id))
			return false;
		Aaa1Id castOther = (Aaa1Id) other;

		return ((this.getAaa148() == castOther.getAaa148()) || (this
				.getAaa148() != null && castOther.getAaa148() != null && this
				.getAaa148().equals(castOther.getAaa148())))
				&& ((this.getAab301() == castOther.getAab301()) || (this
						.getAab301() != null && castOther.getAab301() != null && this
						.getAab301().equals(castOther.getAab301())));
	}

	/**
	 * Combines the fields as 37*(37*17+h1)+h2, with null counting as 0; for example, two null
	 * fields hash to 23273.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result
				+ (getAaa148() == null ? 0 : this.getAaa148().hashCode());
		result = 37 * result
				+ (getAab301() == null ? 0 : this.getAab301().hashCode());
		return result;
	}

}
