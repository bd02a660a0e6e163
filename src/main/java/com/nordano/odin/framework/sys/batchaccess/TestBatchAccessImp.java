/*
 * A BatchAccess whose save always returns true and whose validate always returns "ok", without
 * reading either argument.
 */
package com.nordano.odin.framework.sys.batchaccess;

import com.nordano.odin.framework.comm.entity.NetBatchtemp;
import com.nordano.odin.framework.persistence.HBSession;

public class TestBatchAccessImp implements BatchAccess {

	public boolean save(NetBatchtemp netBatchtemp, HBSession hs)  {
		return true;
	}

	public String validate(NetBatchtemp netBatchtemp) {
		return "ok";
	}

}
