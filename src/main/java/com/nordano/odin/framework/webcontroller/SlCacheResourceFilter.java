/*
 * Per request, first runs two SafeControlCenter validations for product PDT_INSIIS and component
 * PDT_INSIIS_COMP_ODIN: expiration, then operating-system fingerprint. It then hands the session's
 * CurrentUser to SysUtil and passes the request on. What a failed validation does is decided
 * inside SafeControlCenter, but both checks always run before the user step and the chain call.
 */
package com.nordano.odin.framework.webcontroller;

import com.nordano.odin.framework.safe.SafeControlCenter;
import com.nordano.odin.framework.safe.util.SafeConst;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.SysUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * 缓存filter
 */
public class SlCacheResourceFilter implements Filter {

	// 顶级容器
	protected ServletContext servCtx;

	public void destroy() {

	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		
		//失效期校验
		SafeControlCenter.getInstance(SafeConst.PDT_INSIIS).safeValidate(SafeConst.VT_EXPIRATION,SafeConst.PDT_INSIIS_COMP_ODIN);
		
		//【操作系统】指纹信息校验
		SafeControlCenter.getInstance(SafeConst.PDT_INSIIS).safeValidate(SafeConst.VT_OPSYSTEM,SafeConst.PDT_INSIIS_COMP_ODIN);

		// 设置当前【用户】到当前【线程】
		CurrentUser oCurUser = (CurrentUser) ((HttpServletRequest) request).getSession().getAttribute(GlobalNames.CURRENT_USER);
		// getSession() creates a session when none exists, and a user who is not logged in leaves
		// the attribute null, so null may be passed.
		SysUtil.setCacheCurrentUser(oCurUser);
		chain.doFilter(request, response);
	}

	public void init(FilterConfig config) throws ServletException {
		servCtx = config.getServletContext();
    	
	}

}
