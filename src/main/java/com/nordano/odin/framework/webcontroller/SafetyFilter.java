/*
 * Platform filter layered on Sicp3SafetyFilter. Before delegating, it stores the requested
 * function and the module function id in SysfunctionManager and checks the login verification
 * code. A login request with a missing or wrong code is redirected to the login page and never
 * reaches the parent filter. After the parent returns from a login request that left a function
 * list in the session, it builds the menu and saves it as "EPMenuData" in the session.
 */
package com.nordano.odin.framework.webcontroller;

import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.MenuBuilder;
import com.lbs.cp.webcontroller.Sicp3SafetyFilter;
import com.lbs.leaf.util.LeafHttpUtil;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 平台过滤器
 */
public class SafetyFilter extends Sicp3SafetyFilter {
    /**
     * Stays true unless the logonVerifyCodeValidate init parameter equals "false", ignoring case,
     * so "FALSE" also disables the check.
     */
    private boolean verifyCodeEnabled = true;

    @Override
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        //当前请求的功能缓存到SysfunctionManager
        SysfunctionManager.setCurrentRequestFunctionCache(LeafHttpUtil
                .calcReqFunction((HttpServletRequest) request));
        // 用于当前功能操作日志的功能ID的缓存
        SysfunctionManager.setModuleSysfunctionidCache(httpRequest.getParameter("_modulesysfunctionid"));

        // With verification off, a login request also takes the else branch and loses its stored
        // code. Any non-login request removes the code too, so a code is kept only until another
        // request arrives.
        String requestURI = httpRequest.getServletPath();
        String inputVerifyCode = httpRequest.getParameter("verifycode");
        String sessionVerifyCode = (String) httpRequest.getSession()
                .getAttribute("verifycode");
        //登录
        if (verifyCodeEnabled && GlobalNames.LOGON_ACTION.equals(requestURI)) {
            // A session without a stored code always fails, even when the request sends no code
            // either.
            if (sessionVerifyCode == null
                    || !sessionVerifyCode.equals(inputVerifyCode)) {
                super.doError(httpRequest, "验证码错误！");
                httpResponse.sendRedirect(httpResponse
                        .encodeRedirectURL(httpRequest.getContextPath()
                                + GlobalNames.LOGON_DIALOG_PAGE));
                return;
            }
        } else {
            //其他请求
            httpRequest.getSession().removeAttribute("verifycode");
        }

        // Reached only after the code check has passed or been skipped. The menu step below reads
        // what this call left in the session.
        super.doFilter(request, response, chain);

        // 登录成功后（session中有功能列表），在session中保存菜单数据
        if (GlobalNames.LOGON_ACTION.equals(requestURI)
                && httpRequest.getSession().getAttribute(GlobalNames.FUNCTION_LIST) != null) {
            MenuBuilder mb = new MenuBuilder();
            httpRequest.getSession(false).setAttribute(
                    "EPMenuData", mb.getMenu(httpRequest));
        }
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        String verifyCodeValidate = filterConfig
                .getInitParameter("logonVerifyCodeValidate");
        if (verifyCodeValidate != null
                && verifyCodeValidate.equalsIgnoreCase("false")) {
            verifyCodeEnabled = false;
        }
        super.init(filterConfig);
    }

}
