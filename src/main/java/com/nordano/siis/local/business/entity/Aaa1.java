/*
 * Serializable bean that pairs a composite key, Aaa1Id, with a Long prseno; the key's equals and
 * hashCode compare its two String parts.
 */
package com.nordano.siis.local.business.entity;

import java.io.Serializable;

public class Aaa1 implements Serializable {

	private Aaa1Id id;
	private Long prseno;

	public Aaa1() {
	}

	public Aaa1(Aaa1Id id, Long prseno) {
		this.id = id;
		this.prseno = prseno;
	}

	public Aaa1Id getId() {
		return this.id;
	}

	public void setId(Aaa1Id id) {
		this.id = id;
	}

	public Long getPrseno() {
		return this.prseno;
	}

	public void setPrseno(Long prseno) {
		this.prseno = prseno;
	}

}
