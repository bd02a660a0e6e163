package com.nordano.odin.framework.sys.entity;

/**
 * Concrete type that AbstractSysfunction.equals tests for.
 */
public class Sysfunction extends AbstractSysfunction implements java.io.Serializable {


	public Sysfunction() {
	}

	public Sysfunction(String functionid) {
		super(functionid);
	}

}
