/*
 * Implements ICmAudit with no behaviour: both form hooks and the HList check return at once, and
 * getBbzyxx returns null, so its callers must accept null.
 */
package com.nordano.siis.local.business.intelligent;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.siis.comm.CommForm;

public class DefaultAuditImp implements ICmAudit {

	@Override
	public void doCommAfterAudit(CommForm commform) throws AppException {}

	@Override
	public void doCommBeforeAudit(CommForm commform) throws AppException {}

	@Override
	public String getBbzyxx(CommForm commform) throws AppException {
		return null;
	}

	public void checkAuditStatus(HList hlist) throws AppException
	  {}

}
