package com.nordano.odin.framework.util;

import java.util.Date;

/**
 * 诊断dao层时记录bs和pagemodel的计算工具类。
 * fxOpen标志由接口调用时传入，如为true则正常统计，为faulse则不统计性能
 * <p/>
 * 调用时需在所有链接数据库的bs和pagemodel方法中按如下方式调用：
 * <p/>
 * <br/>public static void test(){
 * <br/>  DiaPmBsUtil dpu=new DiaPmBsUtil();
 * <br/>  dpu.bsStart();
 * <br/>  ......
 * <br/>  dpu.bsEnd("test","bs名称");
 * <br/>  ......
 * <br/>  dpu.pmStart();
 * <br/>  ......
 * <br/>  dpu.pmEnd("test");
 * <br/>}
 */
public class DiaPmBsUtil {
    //dao层开始时间
    private Date bsStartTime;
    //dao层结束时间
    private Date bsEndTime;
    //pagemodel层开始时间
    private Date pmStartTime;
    //pagemodel层结束时间
    private Date pmEndTime;

    //是否要统计性能,现在是读取参数信息
    private boolean fxOpen = DiagnoseHelper.getFxOpen();

    /**
     * dao开始
     */
    public void bsStart() {
        // fxOpen is read once when the object is built, so build it after setFxOpen on the same
        // thread. A later change of the flag is not seen.
        if (fxOpen)
            this.bsStartTime = new Date();
    }

    /**
     * dao结束，向记录日志文件里添加一条dao的记录,记录dao层方法执行时间
     *
     * @param funcName bs方法名称
     * @param bsName   bs名称
     */
    public void bsEnd(final String funcName, final String bsName) {
        if (fxOpen) {
            bsEndTime = new Date();
            Long totalTime = 0L;
            // Only the start can be missing. If bsStart was not called, or fxOpen was off at that
            // point, 0 is recorded. Start 1000 ms and end 1250 ms give 250.
            if (bsEndTime != null && bsStartTime != null) {
                totalTime = bsEndTime.getTime() - bsStartTime.getTime();
            }
            // initFxDataFromFilter must have run on this thread first; otherwise getFxData returns
            // null here.
            DiagnoseHelper.addBSMsg(bsName, funcName, totalTime);
        }
    }

    /**
     * pm开始
     */
    public void pmStart() {
        if (fxOpen)
            this.pmStartTime = new Date();
    }

    /**
     * pm层结束，向记录日志文件里添加一条pm层的记录，记录pm层方法执行时间
     *
     * @param funcName pm方法名称
     */
    public void pmEnd(final String funcName) {
        if (fxOpen) {
            pmEndTime = new Date();
            Long totalTime = 0L;
            if (pmEndTime != null && pmStartTime != null) {
                totalTime = pmEndTime.getTime() - pmStartTime.getTime();
            }
            DiagnoseHelper.addPageModelMsg(funcName, totalTime);
        }
    }
}
