/*
 * Contract for data-permission handling: doSafeInit sets up a form's permission-limited fields,
 * and doSafeChange updates them after a field changes.
 */
package com.nordano.odin.framework.ss.datasafe;

import com.nordano.odin.framework.AppException;
import com.nordano.siis.comm.CommForm;

public interface IDataSafe {

	public void doSafeInit(CommForm form) throws AppException;
	
	public void doSafeChange(CommForm form) throws AppException;

}
