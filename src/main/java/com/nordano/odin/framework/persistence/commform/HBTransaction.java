/*
 * Transaction wrapper whose commit only forwards to Hibernate, while rollback first calls
 * OpLogManager.dutab and then rolls back.
 */
package com.nordano.odin.framework.persistence.commform;

import com.nordano.odin.framework.AppException;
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
		if(transaction == null)
			throw new AppException("事务尚未初始化");

		transaction.commit();
	}
	
	/**
	 * 向DB回滚hibernate事务
	 * @throws AppException
	 */
	public void rollback() throws AppException{
		if(transaction == null)
			throw new AppException("事务尚未初始化");
		
		//向DB回滚最小事务的值
		try {
			// If dutab throws, the transaction is still rolled back before the error is wrapped,
			// so the rollback is never skipped.
			OpLogManager.dutab();
		} catch (Exception e){
			transaction.rollback();
			throw new AppException("数据库处理异常！",e);
		}		

		//回滚hibernate事务
		transaction.rollback();
	}
}
