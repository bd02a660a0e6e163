/*
 * Checks whether a multilevel audit step is allowed. executeValidate gets a policy through
 * getPolicy, which returns this object, and calls validatePremiss. That method compares the
 * requested level with the level stored on the Opaudit row for the bean's opseno. It allows only
 * level 0, a first step from 0 to 1, or a single step up after a passed level; every other case
 * throws an AppException.
 */
package com.nordano.odin.framework.sys.audit;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.entity.Opaudit;

/**
 * 多级审核验证策略
 */
public class MulAuditPolicy implements IMulAuditPolicy
{
    /***
     * 取得验证策略，目前总是返回本对象
     * @param functionid String
     * @return IMulAuditPolicy
     */
    private IMulAuditPolicy getPolicy(String functionid)
    {
        return this;
    }
    /***
     * 执行判断合法性
     * @param functionid String
     * @param bean AuditBean
     * @return boolean
     * @throws AppException
     */
    public boolean executeValidate(String functionid, AuditBean bean) throws AppException
    {
        IMulAuditPolicy policy = getPolicy(functionid);
        return policy.validatePremiss(functionid, bean);

    }

    /***
     * 校验审核级别是否允许本次审核
     * @param functionid String
     * @param bean AuditBean
     * @return boolean
     * @throws AppException
     */
    public boolean validatePremiss(String functionid, AuditBean bean) throws AppException
    {
        HBSession sess = HBUtil.getHBSession();

        // Both levels are stored as strings, and a non-numeric value throws NumberFormatException
        // from parseInt below.
        Opaudit oaaudit = (Opaudit)sess.get(Opaudit.class, Long.parseLong(bean.getOpseno()));

        int auditLevel = Integer.parseInt(oaaudit.getAulevel());
        int level = Integer.parseInt(bean.getLevel());

        if(level == 0){
            return true;
        }else{
            // Example: stored 1 with requested 2 and flag "1" returns true. Requested 3 against
            // stored 1 throws because it skips a level, and requested 2 with a flag other than "1"
            // throws as a prior failure.
            if (level > auditLevel) //审核进入新级别
            {
                // The first level needs no check of the stored flag.
                if(level == 1 && auditLevel == 0){ //第一次级别进入
                    return true;
                }else{
                    if(level - auditLevel > 1){
                        throw new AppException("不允许越级审核！");
                    }else{
                        //判断是否 之前级别失败
                        if(oaaudit.getAuflag().equals("1")){
                            return true;
                        }else{
                            throw new AppException("该业务之前的审核已经失败了！");
                        }
                    }
                }

            }else if (level == auditLevel) //审核级别相同
            {
                throw new AppException("该业务已经被审核过了！");
            }else{
                throw new AppException("已经审核过的业务不允许再次审核！");
            }
        }
    }
}
