/*
 * Dispatches one HTTP request to a page model. It resolves the model class from the pageModel and
 * pathType parameters, creates an instance, gives it the execute-sequence generator, parser and
 * data store chosen by RadowAnnotationParser, and copies the request parameters into it. With
 * isPage true, it puts the page's JSP path and first batch of events into request attributes.
 * Otherwise it runs the named event: doInit, a paged grid query, or a method found in
 * EventRepository. handleEvent adds optional transaction handling around invokeEventMethod, which
 * calls the method by reflection and turns its return type into a result code.
 */
package com.nordano.odin.framework.radow;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.SQLManager;
import com.nordano.odin.framework.persistence.HBTransaction;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.adapter.CmPageModel;
import com.nordano.odin.framework.radow.bean.EventBean;
import com.nordano.odin.framework.radow.bean.SQLInfo;
import com.nordano.odin.framework.radow.data.IDataStore;
import com.nordano.odin.framework.radow.event.EventRepository;
import com.nordano.odin.framework.radow.event.EventRtnType;
import com.nordano.odin.framework.radow.event.EventType;
import com.nordano.odin.framework.radow.util.BrowserUtil;
import com.nordano.odin.framework.radow.util.PathMappingUtil;
import com.nordano.odin.framework.radow.util.PmHListUtil;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.util.DiaPmBsUtil;
import com.nordano.odin.framework.util.DiagnoseHelper;
import com.nordano.odin.framework.util.GlobalNames;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.hibernate.exception.SQLGrammarException;

/**
 * The only field is the singleton reference; all per-request state lives in the PageModel created
 * inside accessCenter.
 */
public class PageModelEngine {
    private static PageModelEngine instance = null;

    private PageModelEngine() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PageModelEngine getInstance() {
        if (instance == null) {
            instance = new PageModelEngine();
        }
        return instance;
    }

    /**
     * Every failure leaves as a RadowException. Class lookup, instantiation and access errors get
     * the missing-model message, an AppException keeps its message, and anything else uses its
     * toString. rtnType stays 0 unless an event path assigns it, so a page open and a failed event
     * both report 0 when the finally block builds the result.
     */
    public void accessCenter(HttpServletRequest request,
                             HttpServletResponse response, boolean isPage) throws RadowException {
        PageModel pm = null;
        int rtnType = 0;

        try {
            String pmName = request.getParameter("pageModel");
            String strPathType = request.getParameter("pathType");
            // pathType defaults to PathMappingUtil.PATH_NOMAL. A non-numeric pathType throws
            // NumberFormatException, which the last catch wraps.
            int pathType = PathMappingUtil.PATH_NOMAL;
            if (strPathType != null) {
                pathType = Integer.parseInt(strPathType);
            }
            String realPMName = PathMappingUtil.getRealModelPath(pmName,
                    pathType);
            // Passing false loads the class without running its static initializers; they run at
            // newInstance. The check after it refuses any class that is not a PageModel subtype
            // before an instance is made.
            Class pmClass = Class.forName(realPMName, false,
                    PageModelEngine.class.getClassLoader());
            if (!PageModel.class.isAssignableFrom(pmClass)) {
                throw new RadowException("找不到对应的页面模型类！");
            }
            // Needs an accessible no-argument constructor; otherwise InstantiationException or
            // IllegalAccessException is reported as the missing-model error.
            pm = (PageModel) pmClass.newInstance();

            // These fields are set before any parser or event code runs, so that code can read the
            // context path and the raw request.
            pm.contextPath = request.getContextPath();

            pm.request = request;

            // 初始化执行序列生产器
            IExecuteSeqGenerator esg = RadowAnnotationParser
                    .parserPESG(pm);
            // A null generator leaves the model with whatever generator it already holds.
            if (esg != null) {
                pm.setExecuteSG(esg);
            }

            // 初始化页面模型解析器
            IPageModelParser pmp = RadowAnnotationParser.parserPMP(pm);
            if (pmp != null) {
                pm.setPageModelParser(pmp);
                // The parser is linked in both directions: PageModelParser reads the rc JSON from
                // this model and stores the WebPage it builds back on it.
                pmp.setPageModel(pm);
            }

            // 初始化数据存储和获取器
            IDataStore ds = RadowAnnotationParser.parserDataStore(pm);
            if (ds != null) {
                pm.setDataStore(ds);
            }

            // Only the first value of a repeated parameter is copied, because getParameter returns
            // the first of several values.
            for (Enumeration e = request.getParameterNames(); e
                    .hasMoreElements(); ) {
                String pn = (String) e.nextElement();
                pm.putParameter(pn, request.getParameter(pn));
            }

            // Page open: pmStart and pmEnd bracket the setup under the label <model
            // class>.ToOpenWindow.
            if (isPage) {
                String pmOpWinName = pm.getClass().getName() + ".ToOpenWindow";
                DiaPmBsUtil dpbUtil=new DiaPmBsUtil();
                dpbUtil.pmStart();
                
                // Every CmPageModel subclass maps to the JSP path for the name cm instead of its
                // own model name.
                if (pm instanceof CmPageModel) {
                    pmName = "cm";
                }

                // The bs request parameter is passed on to the JSP path mapping together with the
                // model name and path type.
                String path = PathMappingUtil.getJSPPathByModel(pmName,
                        pathType, request.getParameter("bs"));
                
                // The events registered for this model are serialized to a JSON array string for
                // the page.
                request.setAttribute("FirstBatchEvents", JSONArray.fromObject(
                        eventRepository().registerEvent(pm)).toString());
                request.setAttribute("PageUrl", path);
                BrowserUtil.delayByAa01(request, BrowserUtil.opwintype);
                
                dpbUtil.pmEnd(pmOpWinName);
            } else {
                // Precondition: eventNames is non-null on this path; RadowAction sets isPage false
                // only when the parameter is present.
                String eventName = request.getParameter("eventNames");
                request.getParameter("eventValue");
                String eventParameter = request.getParameter("eventParameter");

                // rc carries the page state as JSON. PageModelParser turns it into the WebPage
                // when parse or parseElement runs.
                pm.setReqJSONContent(request.getParameter("rc"));
                pm.setCueEventName(eventName);

                // doInit bypasses the event repository and handleEvent, so it never runs inside a
                // @Transaction transaction. radow.doInitRes(); is queued before doInit itself
                // runs.
                if (eventName.toLowerCase().equals(EventType.DOINIT)) {
                    Boolean dai = DiagnoseHelper.getFxOpen();
                    pm.getExecuteSG().addExecuteCode("radow.doInitRes();");
                    // When the diagnose switch is on, doInit of models that are not CmPageModel is
                    // bracketed by pmStart and pmEnd under <model class>.doInit.
                    if (dai && !(pm instanceof CmPageModel)) {
                        String OpDiaName = pm.getClass().getName() + ".doInit";
                        DiaPmBsUtil dpbUtil=new DiaPmBsUtil();
                        dpbUtil.pmStart();
                        rtnType = pm.doInit();
                        dpbUtil.pmEnd(OpDiaName);
                    } else {
                        rtnType = pm.doInit();
                    }

                } else {
                    // Lookup tries the full event name first and then only the part after its last
                    // dot. For example, eventNames grid1.doQuery on model a.b.Pm tries
                    // a.b.Pm.grid1.doQuery and then a.b.Pm.doQuery. If both miss, the model's
                    // events are registered and doInit runs before the short name is looked up
                    // again.
                    EventBean eb = eventRepository().lookupEvent(
                            realPMName + "." + eventName);
                    if (eb == null) {
                        String pmClassEventName = eventName.substring(eventName.lastIndexOf(".") + 1);
                        eb = eventRepository().lookupEvent(
                                realPMName + "." + pmClassEventName);
                    }
                    if (eb == null) {
                        eventRepository().registerEvent(pm);
                        pm.doInit();
                        eb = eventRepository().lookupEvent(
                                realPMName + "." + eventName.substring(eventName.lastIndexOf(".") + 1));
                    }
                    // Any event name containing dogridquery, in any case, takes this paging path
                    // instead of handleEvent, so it gets no @Transaction handling and its method
                    // is called with start and limit.
                    if (eventName.toLowerCase().indexOf("dogridquery") >= 0) {
                        String start = request.getParameter("start");
                        String limit = request.getParameter("limit");
                        int startInt, limitInt;
                        // A missing start means row 0 and a missing limit means
                        // GlobalNames.PAGE_SIZE. Non-numeric values throw NumberFormatException.
                        if (start == null) {
                            startInt = 0;
                        } else {
                            startInt = Integer.parseInt(start);
                        }

                        if (limit == null) {
                            limitInt = GlobalNames.PAGE_SIZE;
                        } else {
                            limitInt = Integer.parseInt(limit);
                        }

                        try {
                            String functionId = SysfunctionManager
                                    .getCurrentSysfunction().getFunctionid();
                            String name = pm.getCueEventElementName();
                            // The cached query is stored in the session under
                            // <functionId>@<element name>, and a flag is stored under the same key
                            // with @r appended. Both keys depend on the current sys function and
                            // the element that fired the event.
                            SQLInfo sqlInfo = (SQLInfo) request.getSession()
                                    .getAttribute(functionId + "@" + name);
                            String isAlterQuery = (String) request.getSession()
                                    .getAttribute(
                                            functionId + "@" + name + "@r");
                            // When the flag is 1, SQLManager rebuilds the SQL from the request
                            // parameters and writes it back into the SQLInfo object taken from the
                            // session. PmHListUtil.pageQuery then serves the page without calling
                            // the event method. This branch needs a cached SQLInfo.
                            if ("1".equals(isAlterQuery)) {
                                String newSql = SQLManager
                                        .getNewQuerySqlByOrdOrFilterStr(sqlInfo.getSql(), sqlInfo.getSql(), pm.getRequestParamer());
                                sqlInfo.setSql(newSql);
                                String OpDbName = PmHListUtil.class.getName() + ".pageQuery";
                                DiaPmBsUtil dpbUtil=new DiaPmBsUtil();
                                dpbUtil.pmStart();
                                pm.setSelfDefResData(PmHListUtil.pageQuery(pm, sqlInfo
                                        .getSql(), sqlInfo.getSqlType(),
                                        startInt, limitInt));
                                dpbUtil.pmEnd(OpDbName);
                                rtnType = EventRtnType.SPE_SUCCESS;
                            } else {
                                // Without the flag, start 0 always calls the event method. Later
                                // pages reuse the cached SQL when there is one: for example, start
                                // 20 and limit 10 run pageQuery(pm, sql, type, 20, 10) and report
                                // SPE_SUCCESS. With no cached SQL they call the method as well.
                                if (startInt == 0) {
                                    rtnType = invokeEventMethod(eb, pm,
                                            new Object[]{new Integer(startInt),
                                                    new Integer(limitInt)});
                                } else {
                                    if (sqlInfo == null) {
                                        rtnType = invokeEventMethod(eb, pm,
                                                new Object[]{
                                                        new Integer(startInt),
                                                        new Integer(limitInt)});
                                    } else {
                                        String OpDbName = PmHListUtil.class.getName() + ".pageQuery";
                                        DiaPmBsUtil dpbUtil=new DiaPmBsUtil();
                                        dpbUtil.pmStart();
                                        pm.setSelfDefResData(PmHListUtil.pageQuery(pm,
                                                sqlInfo.getSql(), sqlInfo
                                                .getSqlType(), startInt,
                                                limitInt));
                                        dpbUtil.pmEnd(OpDbName);
                                        rtnType = EventRtnType.SPE_SUCCESS;
                                    }
                                }
                            }
                        } catch (AppException ae) {
                            // AppException from the sys function lookup or the paging becomes a
                            // RadowException that keeps its message and inner exception.
                            throw new RadowException(ae.getMessage(), (Exception) ae.getMyException());
                        }
                    } else {
                        rtnType = handleEvent(eb, pm, eventParameter);
                    }
                }
            }
        } catch (ClassNotFoundException e1) {
            throw new RadowException("找不到对应的页面模型类！", e1);
        } catch (InstantiationException e2) {
            throw new RadowException("找不到对应的页面模型类！", e2);
        } catch (IllegalAccessException e3) {
            throw new RadowException("找不到对应的页面模型类！", e3);
        } catch (Exception e) {
            if (e instanceof RadowException) {
                throw (RadowException) e;
            } else if (e instanceof AppException) {
                throw new RadowException(e.getMessage(), e);
            } else {
                throw new RadowException(e.toString(), e);
            }
        } finally {
            // pm is null when the failure came before instantiation, so no EventResBean is set
            // then. Otherwise the result is built even while an exception is propagating.
            if (pm != null) {
                request.setAttribute("EventResBean", pm
                        .generateEventRes(rtnType));
            }
        }
    }

    private EventRepository eventRepository() {
        return EventRepository.getInstance();
    }

    private Integer handleEvent(EventBean eb, PageModel pm,
                                String eventParameter) throws RadowException {

        HBTransaction tx = null;
        try {
            boolean isTransaction = RadowAnnotationParser
                    .parserTransaction(eb.getMethod());
            if (isTransaction) {
                tx = HBUtil.getHBSession().beginTransaction();
            }

            // Event methods may take no parameters or exactly one, which receives the
            // eventParameter string. Two or more are refused here; the paging path calls
            // invokeEventMethod directly to pass start and limit.
            int paramCount = eb.getMethod().getParameterTypes().length;
            Integer rtn;
            if (paramCount == 1) {
                rtn = invokeEventMethod(eb, pm, new Object[]{eventParameter});
            } else if (paramCount == 0) {
                rtn = invokeEventMethod(eb, pm, new Object[]{});
            } else {
                throw new RadowException("事件处理方法的参数个数不正确！");
            }

            // 返回值小于1视为失败，回滚事务；否则提交
            if (isTransaction && rtn.intValue() < 1) {
                if (tx != null) {
                    tx.rollback();
                }
            } else {
                if (isTransaction && rtn.intValue() >= 1) {
                    tx.commit();
                }
            }

            return rtn;
        } catch (Exception e1) {
            try {
                if (tx != null) {
                    tx.rollback();
                }
            } catch (Exception e) {
                throw new RadowException("数据库处理异常！" + e.getMessage(), e);
            }

            // A RadowException passes through unchanged, an AppException keeps its message, and
            // anything else gets the generic system-error prefix.
            if (e1 instanceof RadowException) {
                throw (RadowException) e1;
            } else if (e1 instanceof AppException) {
                AppException appException = (AppException) e1;
                throw new RadowException(appException.getMessage(), appException);
            } else {
                throw new RadowException("系统发生异常！" + e1.getMessage(), e1);
            }
        }
    }

    /**
     * A void method reports EventRtnType.NORMAL_SUCCESS, an int or Integer return is passed
     * through, and any other return type is refused. pmStart and pmEnd bracket the call under
     * <model class>.<method name>; pmEnd is skipped when the call throws.
     */
    private int invokeEventMethod(EventBean eb, PageModel pm, Object[] params)
            throws RadowException {
        try {
            String OpDiaName = pm.getClass().getName() + "." + eb.getMethod().getName();
            DiaPmBsUtil dpbUtil=new DiaPmBsUtil();
            dpbUtil.pmStart();
            if (eb.getMethod().getReturnType().equals(Void.TYPE)) {
                eb.getMethod().invoke(pm, params);
                dpbUtil.pmEnd(OpDiaName);
                return EventRtnType.NORMAL_SUCCESS;
            } else if (eb.getMethod().getReturnType().equals(Integer.TYPE)
                    || eb.getMethod().getReturnType().equals(Integer.class)) {
                // An Integer method that returns null makes intValue throw NullPointerException,
                // which ends in the invoke-error branch below.
                Integer rtn = (Integer) eb.getMethod().invoke(pm, params);
                dpbUtil.pmEnd(OpDiaName);
                return rtn.intValue();
            }
            throw new RadowException("无法找到事件对应的有效处理方法！");
        } catch (Exception e) {
            // Before the error is rethrown, a fresh generator from the model's annotations
            // replaces the current one.
            IExecuteSeqGenerator esg = RadowAnnotationParser
                    .parserPESG(pm);
            if (esg != null) {
                pm.setExecuteSG(esg);
            }

            if (e instanceof RadowException) {
                throw (RadowException) e;
            } else if (e instanceof InvocationTargetException) {
                InvocationTargetException ite = (InvocationTargetException) e;
                Throwable throwable = ite.getTargetException();
                if (throwable instanceof RadowException) {
                    Throwable e2 = ((RadowException) throwable)
                            .getMyException();
                    if (e2 != null && e2 instanceof SQLGrammarException) {
                        SQLGrammarException sge = (SQLGrammarException) e2;
                        throw new RadowException(sge.getSQLException().toString(), e);
                    } else if (e2 != null && e2.getCause() != null) {
                        throw new RadowException(e2.getMessage(), e);
                    } else {
                        throw (RadowException) throwable;
                    }
                } else if (throwable instanceof AppException) {
                    AppException appException = (AppException) throwable;
                    throw new RadowException(appException.getMessage(), appException);
                } else {
                    // Other throwables get the generic prefix. The throwable itself becomes the
                    // cause if it is an Exception; otherwise, for example an Error, the wrapper
                    // does.
                    throw new RadowException("调用事件方法时发生异常！" + throwable.toString(),
                            throwable instanceof Exception ? (Exception) throwable : ite);
                }
            } else {
                // Reflection failures end here, such as IllegalAccessException or an
                // IllegalArgumentException from a wrong argument count or type.
                throw new RadowException("调用事件方法时发生Invoke异常！", e);
            }
        }
    }
}
