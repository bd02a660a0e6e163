package com.nordano.odin.framework.sys.audit;

import com.nordano.odin.framework.AppException;

/**
 * 多级审核接口
 * 审核处理类需实现此接口
 */
public interface IMultilevelAudit
{
    /***
     * 执行审核业务
     * @param bean AuditBean
     * @return Long
     * @throws AppException
     */
    public Long audit(AuditBean bean) throws AppException;
}
