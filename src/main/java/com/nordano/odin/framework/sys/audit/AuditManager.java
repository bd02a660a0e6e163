package com.nordano.odin.framework.sys.audit;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.util.GlobalNames;

/**
 * 数据审核管理类
 */
public class AuditManager {
    private static IAuditProxy proxy = null;

    private static IAuditProxy getProxy(){
        if(proxy==null){
            String proxyName = GlobalNames.sysConfig.get("SYS_AUDIT_PROXY");
            if(proxyName==null || proxyName.trim().equals("")){
                proxy = new DefaultAuditProxy();
            }
            else{
                try{
                    proxy = (IAuditProxy)Class.forName(proxyName).newInstance();
                }
                catch(Exception e){
                    proxy = new DefaultAuditProxy();
                }
            }
        }
        return proxy;
    }
    /**
     * 添加一个需审核的业务记录
     * @param seno PageModel流水号
     * @throws AppException
     */
    public static void addAudit(Long seno)throws AppException{
        getProxy().addAudit(seno);
    }

    /***
     * 审核业务
     * @param functionid String 要审核业务的功能ID
     * @param seno Long 待审核业务在OPERATIONAUDIT表的流水号
     * @return Long
     * @throws AppException
     */
    public static Long audit(String functionid, Long seno) throws AppException{
        return getProxy().audit(functionid, seno);
    }


    /**
     * 审核业务(多级)
     * @param functionid 要审核业务的功能ID
     * @param bean AuditBean
     * @return Long
     * @throws AppException
     */
    public static Long audit(String functionid, AuditBean bean) throws AppException{
        return getProxy().audit(functionid, bean);
    }

    /**
     * 是否自动审核
     * @param f FunctionVO
     * @return boolean
     * @throws AppException
     */
    public static boolean isAutoAudit(FunctionVO f) throws AppException{
        return getProxy().isAutoAudit(f);
    }

}
