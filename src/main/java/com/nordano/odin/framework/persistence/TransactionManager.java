/*
 * Runs an ICommand inside one transaction from the current HBSession, commits on success and
 * returns the command's result, rolling back on any exception.
 */
package com.nordano.odin.framework.persistence;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.ICommand;

public class TransactionManager {
	
	/**
	 * 执行一组命令，采用hibernate事务处理
	 * @param command 命令
	 * @throws AppException
	 */
	public static Object trans(ICommand command) throws AppException {
		HBTransaction transaction = null;
		try {
			//显示调用hibernate事务开始
			transaction = HBUtil.getHBSession().beginTransaction();
			Object result = command.execute();
			transaction.commit();//显示调用hibernate事务提交
			return result; 
		} catch (Exception e) {
			try {
				// transaction is still null when beginTransaction itself failed, which already
				// rolled back its own transaction.
				if (transaction != null) {
					transaction.rollback();//显示调用hibernate事务回滚
				}
			} catch(Exception e1){
				// A rollback failure replaces the original exception.
				throw new AppException("数据库处理异常！",e1);
			}
			// AppException passes through unchanged; other exceptions are wrapped.
			if(e instanceof AppException)
				throw (AppException)e;
			throw new AppException("数据库处理异常！", e);
		}
	}

}
