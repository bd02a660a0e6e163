/*
 * Test page model that records each single and multilevel audit call as a string in CALLS and does
 * no other work.
 */
package com.nordano.siis.local.pagemodel.audit;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.IAudit;
import com.nordano.odin.framework.sys.audit.AuditBean;
import com.nordano.odin.framework.sys.audit.IMultilevelAudit;

import java.util.ArrayList;
import java.util.List;

/** The module's page model for pageModel=pages.audit.AuditDemo (test fixture): records the audit calls. */
public class AuditDemoPageModel implements IAudit, IMultilevelAudit {
	/**
	 * Static and appended to by every instance; nothing here clears it.
	 */
	public static final List<String> CALLS = new ArrayList<String>();

	public void audit(Long batchID) throws AppException {
		CALLS.add("single:" + batchID);
	}

	public Long audit(AuditBean bean) throws AppException {
		// For example, level 2, seno 5 and status 1 give "level2:5:1"; the method always returns
		// null.
		CALLS.add("level" + bean.getLevel() + ":" + bean.getSeno() + ":" + bean.getStatus());
		return null;
	}
}
