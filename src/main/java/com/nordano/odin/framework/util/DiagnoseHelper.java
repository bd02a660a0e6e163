/*
 * Keeps diagnostic data per request thread: the page id, request id, open flag and a JSON tree
 * each live in a ThreadLocal, while the analysis app address is one static value shared by all
 * threads. A filter is expected to set the two IDs, then call initFxDataFromFilter, which builds
 * root → pageId → reqId → {reqUrl, pageModel → bs → query[]}. Each add method walks that same path
 * using the current thread's IDs and writes timings or extra data into it. sendFxDataToThirdApp
 * serializes the tree and posts it from a new thread, and clearAll resets the per-thread values.
 */
package com.nordano.odin.framework.util;

import com.nordano.odin.framework.connection.HttpConnection;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * 分析诊断的时候运用到的线程安全的数据承载容器,该对象为线程安全的，
 * 里面承载着分析诊断的性能数据，压力数据，业务功能数据等等的数据信息。
 */
public class DiagnoseHelper {
    //日志对象
    private static Logger log = Logger.getLogger(DiagnoseHelper.class);

    //分析诊断参数引用的名称
    public static String FX_PAGE_ID = "fx_page_id";//分析诊断的页面ID
    public static String FX_REQ_ID = "fx_req_id";//分析诊断的事务ID
    public static String FX_OPEN = "fx_open";//是否开启新的分析诊断控制
    public static String FX_APP_ADDR = "fx_app_addr";//第三方分析应用的地址

    //分析诊断的性能数据结构参数名称
    private static ThreadLocal<String> pageIdHolder = new ThreadLocal<String>();
    private static ThreadLocal<String> reqIdHolder = new ThreadLocal<String>();
    /**
     * Not a ThreadLocal, so a call to setFxAppAddr on any thread changes the target for every
     * later send on all threads.
     */
    private static String fxAppAddr = null;
    /**
     * A Boolean rather than a boolean, so null can mean "never set on this thread"; getFxOpen maps
     * that case to false.
     */
    private static ThreadLocal<Boolean> openHolder = new ThreadLocal<Boolean>();
    private static ThreadLocal<JSONObject> dataHolder = new ThreadLocal<JSONObject>();

    /**
     * Every member is static, so no instance is needed.
     */
    private DiagnoseHelper() {

    }

    /**
     * 设置页面的唯一ID
     *
     * @param pageId 页面ID
     */
    public static void setFxPageId(String pageId) {
        pageIdHolder.set(pageId);
    }

    /**
     * 获取当前的页面的唯一ID
     *
     * @return 返回是页面的唯一ID
     */
    public static String getFxPageId() {
        return pageIdHolder.get();
    }

    /**
     * 设置请求的唯一ID
     *
     * @param reqId 请求的ID
     */
    public static void setFxReqId(String reqId) {
        reqIdHolder.set(reqId);
    }

    /**
     * 获取请求的唯一ID
     *
     * @return 返回请求的ID
     */
    public static String getFxReqId() {
        return reqIdHolder.get();
    }

    /**
     * 设置是否诊断分析的标志
     *
     * @param open true:为打开诊断分析，false:不进行诊断分析
     */
    public static void setFxOpen(Boolean open) {
        openHolder.set(open);
    }

    /**
     * 获取是否打开分析诊断的标识
     *
     * @return true:为打开诊断分析，false:不进行诊断分析
     */
    public static boolean getFxOpen() {
        // Null after clearAll or on a thread that never called setFxOpen. DiaPmBsUtil reads this
        // once when it is constructed, so a change made later does not affect an existing
        // instance.
        if (openHolder.get() == null) {
            return false;
        }
        return openHolder.get().booleanValue();
    }

    /**
     * 设置需要分析诊断的数据
     *
     * @param data json数据
     */
    public static void setFxData(JSONObject data) {
        dataHolder.set(data);
    }

    /**
     * 获取需要分析诊断的数据
     *
     * @return 返回json的数据
     */
    public static JSONObject getFxData() {
        return dataHolder.get();
    }

    /**
     * 设置第三方应用的访问地址
     *
     * @param appAddr 第三方分析诊断应用地址
     */
    public static void setFxAppAddr(String appAddr) {
        fxAppAddr = appAddr;
    }

    /**
     * 获取第三方应用的访问地址
     *
     * @return 返回第三方分析诊断应用的地址
     */
    public static String getFxAppAddr() {
        return fxAppAddr;
    }

    /**
     * 清除所有的设置信息
     */
    public static void clearAll() {
        // Resets only the four per-thread values; fxAppAddr is shared and is kept.
        setFxData(null);
        setFxOpen(null);
        setFxPageId(null);
        setFxReqId(null);
    }

    /**
     * 从过滤器中初始化分析诊断容器
     *
     * @param reqUrl 访问的URL
     */
    public static void initFxDataFromFilter(String reqUrl) {
        JSONObject root = new JSONObject();

        JSONObject pageObj = new JSONObject();

        JSONObject reqObj = new JSONObject();
        reqObj.put("reqUrl", reqUrl);

        JSONObject pageModel = new JSONObject();
        JSONObject bs = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        bs.put("query", jsonArray);
        pageModel.put("bs", bs);
        reqObj.put("pageModel", pageModel);

        // The current IDs become the keys, so setFxPageId and setFxReqId must run before this
        // call, and the add methods must later see the same IDs to find this node.
        pageObj.put(reqIdHolder.get(), reqObj);

        root.put(pageIdHolder.get(), pageObj);

        log.info(root.toString());

        // Replaces any tree already held by this thread, which drops earlier data for that thread.
        setFxData(root);
    }

    /**
     * 过滤器总执行时间
     *
     * @param totalTime 时间
     */
    public static void addFilterTotalTime(long totalTime) {
        JSONObject fxData = getFxData();

        // Depends on initFxDataFromFilter having run on this thread with the same IDs; otherwise
        // fxData is null or the key lookup fails.
        JSONObject pageOb = fxData.getJSONObject(pageIdHolder.get());

        JSONObject reqObj = pageOb.getJSONObject(reqIdHolder.get());

        reqObj.put("filterTotalTime", totalTime);

        log.info(fxData.toString());
    }

    /**
     * 过滤器总执行时间
     *
     * @param totalTime 时间
     */
    public static void addEndFilterTotalTime(long totalTime) {
        JSONObject fxData = getFxData();

        JSONObject pageOb = fxData.getJSONObject(pageIdHolder.get());

        JSONObject reqObj = pageOb.getJSONObject(reqIdHolder.get());

        // Uses a different key from addFilterTotalTime, so both timings can be kept in the same
        // request node.
        reqObj.put("endFilterTotalTime", totalTime);

        log.info(fxData.toString());
    }

    /**
     * Action执行总时间
     *
     * @param actionName 执行的Action名称
     * @param totalTime  Action执行的总时间
     */
    public static void addActionExecTotalTime(String actionName, String totalTime) {
        JSONObject fxData = getFxData();

        JSONObject pageOb = fxData.getJSONObject(pageIdHolder.get());

        JSONObject reqObj = pageOb.getJSONObject(reqIdHolder.get());

        reqObj.put("actionName", actionName);
        // Stored exactly as the String it arrives as, while the other timing methods store a long.
        reqObj.put("actionTotalTime", totalTime);

        log.info(fxData.toString());
    }

    /**
     * 向fxReqId中添加扩充数据
     *
     * @param extData 扩充信息数据
     */
    public static void addFxReqIdExtData(Map<String, Object> extData) {
        JSONObject fxData = getFxData();

        JSONObject pageOb = fxData.getJSONObject(pageIdHolder.get());

        JSONObject reqObj = pageOb.getJSONObject(reqIdHolder.get());

        // A null or empty map leaves the node unchanged, but the tree is still logged. A key
        // already present, such as "pageModel", is overwritten, and the methods that read that
        // node would then see the new value.
        if (extData != null && extData.size() > 0) {
            for (String key : extData.keySet()) {
                reqObj.put(key, extData.get(key));
            }
        }

        log.info(fxData.toString());
    }

    /**
     * 向分析诊断容器中添加PM层信息
     *
     * @param funcName PM执行的方法名称
     * @param totalTime 执行的全部时间
     */
    public static void addPageModelMsg(String funcName,long totalTime){
        JSONObject fxData=getFxData();

        JSONObject pageOb=fxData.getJSONObject(pageIdHolder.get());

        JSONObject reqObj=pageOb.getJSONObject(reqIdHolder.get());

        JSONObject pageModel=reqObj.getJSONObject("pageModel");

        // Each call overwrites these two fields, so only the last page-model call of a request is
        // kept; for example, calls taking 30 then 12 leave pmTotalTime 12.
        pageModel.put("funcName",funcName);
        pageModel.put("pmTotalTime",totalTime);

        log.info(fxData.toString());
    }

    /**
     * 向分析诊断容器中添加BS层信息
     *
     * @param bsName BS层的名称
     * @param bsFuncName BS执行的方法名称
     * @param totalTime 执行的全部时间
     */
    public static void addBSMsg(String bsName,String bsFuncName,long totalTime){
        JSONObject fxData=getFxData();

        JSONObject pageOb=fxData.getJSONObject(pageIdHolder.get());

        JSONObject reqObj=pageOb.getJSONObject(reqIdHolder.get());

        JSONObject pageModel=reqObj.getJSONObject("pageModel");

        JSONObject bs=pageModel.getJSONObject("bs");
        // Like the page-model fields, there is one bs slot per request, so the last call wins; the
        // query array in the same object is left alone.
        bs.put("bsName",bsName);
        bs.put("bsFuncName",bsFuncName);
        bs.put("bsTotalTime",totalTime);

        log.info(fxData.toString());
    }

    /**
     * 向分析诊断容器中添加执行的Query信息
     *
     * @param querySql 执行的sql语句
     * @param totalTime 耗时
     */
    public static void addQueryMsg(String querySql,long totalTime){
        JSONObject fxData=getFxData();

        JSONObject pageOb=fxData.getJSONObject(pageIdHolder.get());

        JSONObject reqObj=pageOb.getJSONObject(reqIdHolder.get());

        JSONObject pageModel=reqObj.getJSONObject("pageModel");

        JSONObject bs=pageModel.getJSONObject("bs");

        JSONArray jsonArray=bs.getJSONArray("query");

        JSONObject queryObj=new JSONObject();

        queryObj.put("querySQL",querySql);

        queryObj.put("queryTotalTime",totalTime);

        // Appended rather than overwritten, so every query of the request is kept, in call order.
        jsonArray.add(queryObj);

        log.info(fxData.toString());
    }

    /**
     * 将分析诊断的数据信息发送给第三方分析诊断应用中，
     * 将分析数据通过Post方式发送过去
     */
    public static void sendFxDataToThirdApp(){
        // Copies the shared static once, so the check and the thread setup use the same value even
        // if another thread changes it.
        String appAddr=fxAppAddr;
        if (appAddr!=null&&!"".equals(appAddr.trim())){
            FxDataSendThread thread=new FxDataSendThread();
            thread.setName("faDataSendThread");
            thread.setFxAppAddr(appAddr);
            // The tree is turned into a string on the calling thread before start, so a later
            // clearAll or add call does not change the payload.
            thread.setFxAllData(dataHolder.get().toString());
            System.out.print("推送："+dataHolder.get().toString());
            // The caller does not wait for the post; its outcome is visible only through the
            // sending thread's logging.
            thread.start();
        }
    }

    /**
     * Gives FxDataSendThread access to this class's logger.
     */
    static Logger getLogger(){
        return log;
    }

    /**
     * Carries one serialized tree and one target address, both set before start, and posts them
     * once in run.
     */
    protected static class FxDataSendThread extends Thread{
        //分析诊断的全部数据信息
        private String fxAllData="";
        //分析诊断的第三方应用地址
        private String fxAppAddr=null;

        public String getFxAllData() {
            return fxAllData;
        }

        public void setFxAllData(String fxAllData) {
            this.fxAllData = fxAllData;
        }

        public String getFxAppAddr() {
            return fxAppAddr;
        }

        public void setFxAppAddr(String fxAppAddr) {
            this.fxAppAddr = fxAppAddr;
        }

        @Override
        public void run() {
            HttpConnection connection=new HttpConnection();
            // The whole JSON text goes in a single form parameter, fxAllData, and "GBK" is passed
            // as the third argument of doPost.
            Map db=new HashMap();
            db.put("fxAllData",fxAllData);
            try{
                connection.doPost(fxAppAddr,db,"GBK");
            }catch(Exception e){
                e.printStackTrace();
                DiagnoseHelper.getLogger().error("发送分析斩断数据到分析应用时没有发送成功！");
            }
        }
    }
}
