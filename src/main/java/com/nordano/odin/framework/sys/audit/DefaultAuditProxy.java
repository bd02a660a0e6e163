/*
 * Handles single-level audits over Operationaudit rows. addAudit records a pending row with flag
 * "0" that ties the current operation-log sequence to a page-model sequence. audit(String, Long)
 * marks that row "1", then resolves the function's module class from its location and calls its
 * IAudit.audit. It stamps the auditor, the date and a new log sequence onto the row. isAutoAudit
 * compares a function's flag with "1".
 */
package com.nordano.odin.framework.sys.audit;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.IAudit;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.radow.util.PathMappingUtil;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.sys.entity.Operationaudit;
import com.nordano.odin.framework.sys.oplog.OpLogManager;
import com.nordano.odin.framework.util.StringUtil;
import com.nordano.odin.framework.util.SysUtil;

/**
 * 默认的审核处理对象
 */
public class DefaultAuditProxy implements IAuditProxy{

    /**
     * 自动审核标记
     */
    private String autoAuditFlag = "1";

    /**
     * 添加一个需审核的业务记录
     * @param seno PageModel流水号
     * @throws AppException
     */
    public void addAudit(Long seno)throws AppException{
        HBSession sess = HBUtil.getHBSession();
        // A value of 0 means no operation log has been registered for the current work, so no row
        // is written.
        Long opseno = new Long(OpLogManager.getOpseno());
        if (opseno.longValue() == 0)
            throw new AppException("无法取得操作日志序列号");

        Operationaudit oa = new Operationaudit();
        oa.setOpseno(opseno);
        oa.setSeno(seno);
        // "0" is the pending state that audit later checks and changes to "1".
        oa.setAuflag("0");
        sess.save(oa);
    }

    /***
     * 审核业务
     * @param functionid String 要审核业务的功能ID
     * @param oseno Long 待审核业务在OPERATIONAUDIT表的流水号
     * @return Long 审核操作的日志序列号
     * @throws AppException
     */
    public Long audit(String functionid, Long oseno) throws AppException{
        HBSession sess = HBUtil.getHBSession();
        //根据操作号取要审核的信息
        Operationaudit oa = (Operationaudit)sess.get(Operationaudit.class, oseno);
        // An unknown sequence returns null instead of throwing; callers treat null as nothing to
        // print.
        if (oa == null)
            return null;

        // A second audit of the same row fails here because the flag is already "1".
        if (oa.getAuflag().equals("1"))
        {
            throw new AppException("该业务已经被审核过了");
        }
        //更新审核状态为已经审核
        oa.setAuflag("1");
        // The flag change is written out before the module's audit class runs.
        sess.flush();
        //加取当前功能对应模块的审核类
        String nomalPathUrl = SysfunctionManager.getModuleSysfunction(functionid).getLocation();
        nomalPathUrl = StringUtil.getPageModeFromLocation(nomalPathUrl);
        // The function's location is reduced to a page-model path and mapped to a class name. An
        // empty or null mapping means no class is configured.
        String cname = PathMappingUtil.getRealModelPath(nomalPathUrl, PathMappingUtil.PATH_NOMAL);
        if (cname == null || cname.equals(""))
            throw new AppException("未设置自动审核类");

        IAudit auditClass = null;
        try {
            // The class must have an accessible no-argument constructor. Any failure, including
            // the AppException thrown for a class that does not implement IAudit, is rethrown by
            // the catch as the generic dynamic-load AppException.
            Class clz = Class.forName(cname);
            Object obj = clz.newInstance();
            if (!(obj instanceof IAudit))
                throw new AppException("当前PageModel未实现IAudit接口！");

            auditClass = (IAudit) obj;
        }
        catch (Exception e) {
            throw new AppException("动态加载类出现异常！", e);
        }
        //执行审核并写入审核日志
        auditClass.audit(oa.getSeno());
        oa.setAuuser(SysUtil.getCacheCurrentUser().getLoginname());
        oa.setAudate(HBUtil.getSysdate());
        // The sequence read here is the one current while the audit runs. It is stored on the row
        // and returned for print-log lookup.
        Long auOpseno = new Long(OpLogManager.getOpseno());
        oa.setAuopseno(auOpseno);
        //保存审核人、审核时间及审核日志序列号
        sess.save(oa);
        return auOpseno;
    }

    /**
     * 审核业务(多级)
     * @param functionid 要审核业务的功能ID
     * @param bean AuditBean
     * @return Long
     * @throws AppException
     */
    public Long audit(String functionid, AuditBean bean) throws AppException{
        return null;
    }



    /**
     * 是否自动审核
     * @param f FunctionVO
     * @return boolean
     * @throws AppException
     */
    public boolean isAutoAudit(FunctionVO f) throws AppException
    {
        // True only when f and its flag are non-null and the flag equals "1".
        if (f != null && f.getAuflag() != null
            && f.getAuflag().equals(this.autoAuditFlag))
            return true;

        return false;
    }
}
