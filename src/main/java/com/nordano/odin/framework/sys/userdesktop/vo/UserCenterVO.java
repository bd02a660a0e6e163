/*
 * Empty class holding no data, with only a no-argument constructor and a finalizer that does
 * nothing.
 */
package com.nordano.odin.framework.sys.userdesktop.vo;

public class UserCenterVO {
	public UserCenterVO() {
    }
  
    /**
     * Declared public, unlike Object's protected finalize, so any code can call it.
     */
    @Override
    public void finalize() throws Throwable {
    }

}
