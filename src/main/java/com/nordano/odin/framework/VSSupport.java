package com.nordano.odin.framework;

/**
 * Default IAudit whose audit does nothing; subclasses override it to add checks.
 */
public class VSSupport implements IAudit {


    /**
     * 缺省的空audit实现
     * @param batchID 审核批次号
     * @throws AppException 如果出错，抛AppException异常
     */
    public void audit(Long batchID) throws AppException {

    }


}
