/*
 * Declares how a page model is filled from an entity query, with a boolean reporting whether
 * filling happened.
 */
package com.nordano.odin.framework.radow.data;

import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;

public interface IDataStore {

	public boolean autoFill(PageModel p,String entity,String strQueryParam) throws RadowException;
}
