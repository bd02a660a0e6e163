package com.nordano.odin.framework.sys.audit;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.privilege.vo.FunctionVO;

public interface IAuditProxy {

	
    /**
     * 添加一个需审核的业务记录
     * @param seno PageModel流水号
     * @throws AppException
     */
	public abstract void addAudit(Long seno) throws AppException;

	
	 /***
     * 审核业务
     * @param functionid String 要审核业务的功能ID
     * @param oseno Long 待审核业务在OPERATIONAUDIT表的流水号
     * @return Long
     * @throws AppException
     */
	public abstract Long audit(String functionid, Long oseno)
			throws AppException;

	
	/**
     * 审核业务(多级)
     * @param functionid 要审核业务的功能ID
     * @param bean AuditBean
     * @return Long
     * @throws AppException
     */
	public abstract Long audit(String functionid, AuditBean bean)
			throws AppException;

	
	/**
     * 是否自动审核
     * @param f FunctionVO
     * @return boolean
     * @throws AppException
     */
	public abstract boolean isAutoAudit(FunctionVO f) throws AppException;

}
