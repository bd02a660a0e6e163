package com.nordano.odin.framework.sys.oplog;

import com.nordano.odin.framework.AppException;

/**
 * 操作日志业务辅助接口，实现类由GlobalNames.SYS_OPLOG_CLASS配置
 */
public interface OplogHelp {
	public boolean checkRollBackStatus(Long seqno) throws AppException;

	public void doAfterRollBack(Long seqno) throws AppException;

	public void doBeforeRollBack(Long seqno) throws AppException;

	public Integer getBusinessPeriod(Long seqno, String aae015) throws AppException;

	public String getOverareaCode() throws AppException;

	public void saveOpLog(Object obj) throws AppException;
}
