/*
 * Wraps a Hibernate Transaction so commit runs framework steps first: it audits the current module
 * function when automatic audit applies, calls OpLogManager.dutab, and only then commits. A
 * failure in audit or dutab therefore leaves the transaction uncommitted.
 */
package com.nordano.odin.framework.persistence;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.sys.audit.AuditManager;
import com.nordano.odin.framework.sys.oplog.OpLogManager;

import org.hibernate.Transaction;

public class HBTransaction {
	private Transaction transaction;

	public HBTransaction(Transaction transaction) {
		this.transaction = transaction;	
	}
	
	/**
	 * 提交hibernate事务
	 * @throws AppException
	 */
	public void commit() throws AppException{
		// A null transaction is reported as AppException instead of a NullPointerException.
		if(transaction == null)
			throw new AppException("事务尚未初始化");

		FunctionVO vo = SysfunctionManager.getModuleSysfunction();
		//自动审核
		if(AuditManager.isAutoAudit(vo))
			AuditManager.audit(
					vo.getFunctionid(),
					new Long(OpLogManager.getOpseno()));
			
		// Runs after the audit has read getOpseno and before the commit.
		OpLogManager.dutab();//将禹标掩定到0
		transaction.commit();
	}
	
	/**
	 * 向DB回滚hibernate事务
	 * @throws AppException
	 */
	public void rollback() throws AppException{
		if(transaction == null)
			throw new AppException("事务尚未初始化");
		
		//回滚hibernate事务
		transaction.rollback();
	}
}
