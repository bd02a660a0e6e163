package com.nordano.odin.framework.sys.manager.sysmanager.comm.entity;

/**
 * 人员持有的操作权限，表SYSOPRIGHTACL，键为（USERNAME、OPRIGHTCODE）。
 */
public class Sysoprightacl implements java.io.Serializable {

	private SysoprightaclId id;

	public Sysoprightacl() {
	}

	public SysoprightaclId getId() {
		return id;
	}

	public void setId(SysoprightaclId id) {
		this.id = id;
	}
}
