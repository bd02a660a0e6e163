/*
 * Declares how operation log entries are written from a CommForm: four saveOpLog overloads take
 * either an HList or explicit serial and identifier values, and two saveAuditOpLog overloads
 * record audit-sending logs. Any of them may fail with AppException.
 */
package com.nordano.odin.framework.sys.oplog;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.siis.comm.CommForm;

public interface IOplog {

	// 添加日志
	public void saveOpLog(CommForm form, HList ldhl) throws AppException;

	public void saveOpLog(CommForm form, Long opseno, Long aaz001, String functionId, String czcode) throws AppException;

	public void saveOpLog(CommForm form, Long opseno, Long aaz001, String functionId) throws AppException;

	public void saveOpLog(CommForm form, Long opseno, Long sbbh) throws AppException;

	/**
	 * 审核发送日志
	 * @param form
	 * @param opseno
	 * @param aaz001
	 * @throws AppException
	 */
	public void saveAuditOpLog(CommForm form, Long opseno, Long aaz001) throws AppException;

	public void saveAuditOpLog(CommForm form, Long opseno, Long sbbh, String sc) throws AppException;

}
