/*
 * Declares four methods an audit flow can call: two that take the CommForm, one that returns a
 * string from it, and one that checks an HList; each may throw AppException.
 */
package com.nordano.siis.local.business.intelligent;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.siis.comm.CommForm;

public abstract interface ICmAudit
{
  public abstract void doCommBeforeAudit(CommForm paramCommForm)
    throws AppException;

  public abstract void doCommAfterAudit(CommForm paramCommForm)
    throws AppException;

  public abstract String getBbzyxx(CommForm paramCommForm)
    throws AppException;

  public abstract void checkAuditStatus(HList paramHList)
    throws AppException;
}
