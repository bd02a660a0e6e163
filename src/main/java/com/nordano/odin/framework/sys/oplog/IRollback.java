package com.nordano.odin.framework.sys.oplog;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;

/**
 * @apiNote 数据回退接口定义
 */
public interface IRollback {
    /**
     * 判断是否可以回退
     * @param hl
     * @throws AppException
     */
    public void checkRollBackStatus(HList hl) throws AppException;

    /**
     * 判断审核中是否可以回退
     * @param ldinfo
     * @throws AppException
     */
    public void checkRollBackAudit(HList ldinfo) throws AppException;

    /**
     * 回退以前需做的业务
     * @param information
     * @throws AppException
     */
    public void doBeforeRollBack(HList information) throws AppException;

    /**
     * 回退以后需做的业务
     * @param information
     * @throws AppException
     */
    public void doAfterRollBack(HList information) throws AppException;

    /**
     * 特殊回退
     * @param hl
     * @throws AppException
     */
    public void spedbrol(HList hl) throws AppException;

    /**
     * 数据回退
     * @param opseno
     * @throws AppException
     */
    public void dbrol(Long opseno) throws AppException;
}
