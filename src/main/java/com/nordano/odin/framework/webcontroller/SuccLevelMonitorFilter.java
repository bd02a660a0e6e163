/*
 * Buffers each response through CachedResponseWrapper, then records the request as a success or a
 * failure in class-wide counters. AJAX requests (header request-type equal to "ajax", ignoring
 * case) count as successes only when the ResponseMessage or EventResBean request attribute carries
 * message code "0". Every other request counts as a success. Once more than ten requests are
 * counted and odds lies strictly between 0 and 1, a success ratio at or above odds changes the
 * outcome. A non-AJAX request is then forwarded to /error/403.jsp, and an AJAX response body is
 * replaced by an alert script. Otherwise the buffered bytes are written to the real response.
 */
package com.nordano.odin.framework.webcontroller;

import com.nordano.odin.framework.CachedResponseWrapper;
import com.nordano.odin.framework.ResponseMessage;
import com.nordano.odin.framework.radow.bean.EventResBean;
import com.lbs.commons.IPublished;

import java.io.IOException;
import java.util.Random;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 资源的成功率监控过滤器（联编到系统结构中）
 * 使用对象有成功率要求时才进行查询，
 * 在防御恶意访问情况下使用
 * @version 1.0
 */
public class SuccLevelMonitorFilter implements Filter, IPublished {

    //日志记录
    private Logger logger = Logger.getLogger(SuccLevelMonitorFilter.class);
    //odds阀值
    private static double odds = 1;
    //当前成功数
    private static double successCount = 0.0;
    //当前失败数
    private static double failCount = 0.0;
    //当前任务数
    private static double totalCount = 0.0;

    /**
     * 重置，避免单纯靠0影响成功率
     */
    public static synchronized void resetOdds(double newOdds){
        // All three counters are zeroed together with the new threshold under the class lock, so
        // the more-than-ten-requests rule starts counting again from zero.
        successCount = 0.0;
        failCount = 0.0;
        totalCount = 0.0;
    	odds = newOdds;
    }
    public SuccLevelMonitorFilter() {

    }

    protected FilterConfig config;

    /**
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig filterConfig) throws ServletException {
        config = filterConfig;
        // The value must parse as a double or parseDouble throws NumberFormatException. Because
        // odds is static, the last instance to initialise sets it for all. The default of 1 keeps
        // the check off, since the check needs odds below 1.
        String oddsParam = filterConfig.getInitParameter("odds");
        if (oddsParam != null && !oddsParam.trim().equals("")){
            odds = Double.parseDouble(oddsParam);
        	logger.info("filter init param odds value:"+oddsParam);
        }
    }



    /**
     * @see javax.servlet.Filter#destroy()
     */
    public void destroy() {

    }

    /**
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest,
     *      javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest request, ServletResponse response,
                         FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpreq = (HttpServletRequest) request;
        HttpServletResponse httpresp = (HttpServletResponse) response;
        CachedResponseWrapper wrapper = new CachedResponseWrapper(httpresp);
        // The chain writes into the wrapper, so nothing reaches the client until this filter
        // writes responseData at the end.
        chain.doFilter(request, wrapper);
        //解析wrapper.getResponseData()信息，判断出结果
        byte[] responseData = wrapper.getResponseData();

        String reqType = httpreq.getHeader("request-type");
        ResponseMessage rm = (ResponseMessage)httpreq.getAttribute("ResponseMessage");
        //EventResBean处理
        EventResBean erb = (EventResBean)httpreq.getAttribute("EventResBean");

        boolean forbidden = false;
        // Counters and odds are static and shared by all requests; every read and update of them
        // in doFilter happens inside this block.
        synchronized (SuccLevelMonitorFilter.class) {
        if ((reqType != null && reqType.equalsIgnoreCase("ajax"))) {
            if (((rm!=null && rm.getMessageCode().equals("0"))) || (erb!=null && erb.getMessageCode().equals("0")) ) {
                successCount++;
            } else {
                failCount++;
            }
        }  else {
            successCount++;
        }
        totalCount++;
        // Example: with odds 0.8 after 12 requests of which 10 succeeded, 10/12 ≈ 0.83 ≥ 0.8, so
        // the branch is taken; with 9 successes, 0.75 stays below and the response passes through
        // unchanged.
        if(odds < 1 && odds>0 && totalCount > 10)  {
           //计算评价
            double cueOdds = successCount / totalCount;
            logger.info("cueOdds:" + cueOdds);
            //判断评价结果是否越界
            if (cueOdds >= odds) {
                //非AJAX触发的页面则跳到403
                //AJAX触发的则在界面上进行提示
                if(reqType == null || !reqType.equalsIgnoreCase("ajax")){
                    // Moves one count from success to failure and adds a random 0–9 to the total,
                    // which lowers the ratio seen by later requests.
                    successCount = successCount - 1;
                    failCount = failCount + 1;
                    totalCount = totalCount + new Random().nextInt(10);
                    forbidden = true;
                }else{
                    //判断AJAX异步请求中是否是font为file之类的情况
                    if((rm!=null && rm.getMessageCode().equals("0")) || (erb!=null && erb.getMessageCode().equals("0"))){
                        successCount = successCount - 1;
                        failCount = failCount + 1;
                        totalCount = totalCount + new Random().nextInt(10);
                    }
                    //采用AJAX提示
                    responseData = "alert('系统发生403异常！');".getBytes();
                }
            }
        }
        }
        // The forward uses the original response, not the wrapper, so the buffered output from the
        // chain is discarded.
        if (forbidden) {
            //返回非ajax错误
            httpreq.getRequestDispatcher("/error/403.jsp").forward(
                request, response);
            return;
        }

        // 写入流
        ServletOutputStream out = httpresp.getOutputStream();
        out.write(responseData);
        out.flush();

    }
}
