package com.nordano.odin.framework;

/**
 * Implemented by audit-type functions, which are called with the batch number being audited.
 */
public interface IAudit {

    /**
     * 当执行审核类的功能时，执行此方法
     * @param batchID 审核批次号
     * @throws AppException 如果出错，抛AppException异常
     */
    public void audit(Long batchID) throws AppException;

}
