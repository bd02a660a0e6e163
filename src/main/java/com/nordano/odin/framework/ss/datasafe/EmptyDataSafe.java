/*
 * No-op IDataSafe that only prints the method name to standard output.
 */
package com.nordano.odin.framework.ss.datasafe;

import com.nordano.odin.framework.AppException;
import com.nordano.siis.comm.CommForm;

public class EmptyDataSafe implements IDataSafe {

	public void doSafeChange(CommForm form) throws AppException {
		System.out.println("doSafeChange");
		
	}

	public void doSafeInit(CommForm form) throws AppException {
		System.out.println("doSafeInit");
		
	}

}
