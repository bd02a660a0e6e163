/*
 * Finds system function records by request location and climbs their parent links to reach the
 * enclosing module. Two thread-local slots hold the current request's function location and a
 * module function id. The no-argument lookups read these slots, so the matching setters must be
 * called earlier on the same thread. getFunctionVO turns a location into a FunctionVO, and
 * getModuleSysfunction walks parents until it meets type "0" or "2".
 */
package com.nordano.odin.framework.sys;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.entity.SmtFunction;
import com.nordano.odin.framework.privilege.util.PrivilegeUtil;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.util.BeanUtil;
import com.lbs.leaf.util.LeafHttpUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 系统功能操作类
 */
public class SysfunctionManager
{

    /**
     * Shared logger; getFunctionVO logs every location it looks up and how many records matched.
     */
    static Logger LOG = Logger.getLogger(SysfunctionManager.class);

    /**
     * Each thread sees only its own value, and that value stays until the setter is called again
     * on that thread.
     */
    private static final ThreadLocal currentRequestFunctionCache = new ThreadLocal();
    private static final ThreadLocal moduleSysfunctionidCache = new ThreadLocal();
    public static String getCurrentRequestFunctionCache()
    {
        return (String) currentRequestFunctionCache.get();
    }
    public static void setCurrentRequestFunctionCache(String location)
    {
        currentRequestFunctionCache.set(location);
    }
    public static String getModuleSysfunctionidCache()
    {
        return (String) moduleSysfunctionidCache.get();
    }
    public static void setModuleSysfunctionidCache(String functionid)
    {
        moduleSysfunctionidCache.set(functionid);
    }
    /***
     * 获得当前系统功能信息
     * 从线程得到当前请求的功能，再查询出系统功能信息并返回
     * @return FunctionVO
     * @throws AppException
     */
    public static FunctionVO getCurrentSysfunction() throws AppException
    {
        // Uses the location stored by setCurrentRequestFunctionCache on this thread rather than
        // one taken from a request.
        return getFunctionVO(getCurrentRequestFunctionCache());
    }

    public static FunctionVO getCurrentSysfunction(HttpServletRequest request) throws AppException
    {
        // Takes the location from the HTTP request via LeafHttpUtil instead of from the thread
        // slot.
        return getFunctionVO(LeafHttpUtil.calcReqFunction(request));
    }

    /**
     *
     * @param location String 系统功能访问路径
     * @return FunctionVO
     * @throws AppException
     */
    public static FunctionVO getFunctionVO(String location) throws AppException
    {
        HBSession session = HBUtil.getHBSession();
        org.hibernate.Query query = session.createQuery("from SmtFunction a where a.location=?");
        query.setString(0, location);
        List list = query.list();
        LOG.info("request url:"+location+"----size:"+list.size());
        List listvo = null;
        try {
            // Converts every matched SmtFunction entity; a PrivilegeException is rethrown as
            // AppException with the original as its cause.
            listvo = PrivilegeUtil.getVOList(list, FunctionVO.class);
        } catch (PrivilegeException e) {
            throw new AppException(e.getMessage(),e);
        }
        // When several functions share one location, only the first converted one is returned; no
        // match gives null.
        if (listvo.size() > 0)
            return (FunctionVO) listvo.get(0);
        else
            return null;
    }

    /***
     * 获得功能所属模块信息
     * 如果当前功能为模块，则返回本功能信息
     * 否则则沿父类功能一直找到功能类型为模块的功能信息并返回
     * 若不存在模块信息，则返回null
     * @param functionid String
     * @return FunctionVO
     * @throws AppException
     */
    public static FunctionVO getModuleSysfunction(String functionid) throws AppException
    {
        if (functionid == null)
            return null;

        HBSession sess = HBUtil.getHBSession();
        String id = functionid;
        SmtFunction fieldFunction = null;
        FunctionVO vo = null;
        // Example: F3 (type "1") has parent F2 (type "1"), whose parent is F1 (type "0"); the loop
        // reads F3, F2, then F1 and returns F1. It returns null when an id has no record or when
        // the parent chain ends without a module.
        while (id != null) //沿父类功能向上查找，直到没有父类功能
        {
            fieldFunction = (SmtFunction) sess.get(SmtFunction.class, id);
            if (fieldFunction == null)
                return null;
            else
            {
                vo = new FunctionVO();
                BeanUtil.propertyCopy(fieldFunction, vo);
                if (vo.getType().equals("0") || vo.getType().equals("2")) //类型为0模块或者2根模块
                    return vo;
            }
            id = fieldFunction.getParent();
        }
        return null;
    }

    /**
     * 获取模块功能
     * @param request
     * @return
     * @throws AppException
     */
    public static FunctionVO getModuleSysfunction(HttpServletRequest request) throws AppException{
        FunctionVO vo = getCurrentSysfunction(request);
        if(vo==null)return null;
        if(vo.getType().equals("0") || vo.getType().equals("2")){
            return vo;
        }
        // Climbing starts again from this function's own id, so its record is read once more
        // before its parents.
        return getModuleSysfunction(vo.getFunctionid());
    }

    /***
     * 获得功能所属模块信息
     * 如果当前功能为模块，则返回本功能信息
     * 否则则沿父类功能一直找到功能类型为模块的功能信息并返回
     * 若不存在模块信息，则返回null
     * @return FunctionVO
     * @throws AppException
     */
    public static FunctionVO getModuleSysfunction() throws AppException
    {
        // Tries the module id stored on this thread first; only when that gives nothing does it
        // resolve the current request function and climb from it.
        FunctionVO vo = getModuleSysfunction(getModuleSysfunctionidCache());
        if(vo == null){
            vo = getCurrentSysfunction();
            if(vo==null)return null;
            if(vo.getType().equals("0") || vo.getType().equals("2")){
                return vo;
            }
            return getModuleSysfunction(vo.getFunctionid());
        }
        return vo;
    }

    /**
     * 得到所有公共功能列表
     * @return
     */
    public static List getPublicSysfunction(){
        HBSession session = HBUtil.getHBSession();
        // Returns the raw Sysfunction entities whose publicflag is '1', not FunctionVO copies.
        org.hibernate.Query query = session.createQuery("from Sysfunction a where a.publicflag='1'");
        return query.list();
    }

}
