/*
 * On each request, checks whether a named listener class can be loaded. If it can, the request
 * passes on unchanged. Otherwise error lines are printed to standard output and the whole JVM is
 * stopped with exit status 1, ending every application running in it. No result is kept between
 * requests, so the check is repeated every time.
 */
package com.nordano.odin.framework.webcontroller;

import java.io.IOException;
import java.util.Date;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.log4j.Logger;

/**
 * 服务器安全过滤器
 */
public class ServerSafetyFilter implements Filter {
    private static Logger log = Logger.getLogger(ServerSafetyFilter.class);

    // 限制监听器的类全名，其中包括包名
    private static String restrictListenerClass = "com.restrict.app.ContextListener";

    public void destroy() {

    }

    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {
        // 检测服务器中是否存在限制监听器类
        boolean stQulified = checkRestrictListener();
        if (stQulified) {
            chain.doFilter(request, response);

        } else {
            System.out.println("ERROR: " + new Date() + ": 服务器检测时发生异常！");
            System.out.println("ERROR: " + new Date()
                    + ": 本系统需要部署在JBoss-ews4及以上应用服务器中！其它服务器无法正确运行。");
            System.out.println("ERROR: " + new Date() + ": 应用服务器即将停止！");
            System.out.println("ERROR: " + new Date()
                    + ": \u505c\u6b62\u4e2d\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
            // On this path chain.doFilter is never called.
            System.exit(1);
        }
    }

    public void init(FilterConfig config) throws ServletException {

    }

    /**
     * 检测限制监听器类是否可以加载
     * 
     * @return 类存在时返回true
     */
    private boolean checkRestrictListener() {
        // Class.forName loads and initializes the class through this class's loader. Only
        // ClassNotFoundException counts as absent; errors such as a failing static initializer
        // propagate.
        boolean stLoaded = true;
        try {
            Class.forName(restrictListenerClass);
        } catch (ClassNotFoundException e) {
            stLoaded = false;
        }
        return stLoaded;
    }
}
