/*
 * Contract each license check implements: test obj against componentName's license.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.safe.SysSafeException;

public interface IValidate {
	public boolean validate(Object obj ,String componentName)  throws SysSafeException ;
}
