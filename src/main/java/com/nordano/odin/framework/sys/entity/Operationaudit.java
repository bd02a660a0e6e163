/*
 * Adds no fields or behaviour; the second constructor passes opseno to AbstractOperationaudit.
 */
package com.nordano.odin.framework.sys.entity;

public class Operationaudit extends AbstractOperationaudit implements java.io.Serializable {


	public Operationaudit() {
	}

	public Operationaudit(Long opseno) {
		super(opseno);
	}


}
