/*
 * Adds no fields; the second constructor hands repid to AbstractRepreport.
 */
package com.nordano.odin.framework.sys.entity;

public class Repreport extends AbstractRepreport implements java.io.Serializable {


	public Repreport() {
	}

	public Repreport(String repid) {
		super(repid);
	}


}
