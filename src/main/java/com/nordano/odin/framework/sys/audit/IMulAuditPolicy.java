package com.nordano.odin.framework.sys.audit;

import com.nordano.odin.framework.AppException;

/**
 * 多级审核验证策略
 */
public interface IMulAuditPolicy
{
    /***
     * 执行判断合法性
     * @param functionid String
     * @param bean AuditBean
     * @return boolean
     * @throws AppException
     */
    public boolean validatePremiss(String functionid, AuditBean bean) throws AppException;
}
