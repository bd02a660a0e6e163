/*
 * Makes the request's "userlog" parameter available through OpLogManager for the length of one
 * request; the value is null when the parameter is absent.
 */
package com.nordano.odin.framework.webcontroller;

import com.nordano.odin.framework.sys.oplog.OpLogManager;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * 操作日志Filter，在请求期间缓存请求参数userlog
 *
 */

public class OpLogFilter implements Filter{

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		OpLogManager.setUserlog(((HttpServletRequest) request).getParameter("userlog"));
		try {
			chain.doFilter(request, response);
		} finally {
			// Cleared in finally so the value is reset even when a later filter or the target
			// throws.
			OpLogManager.setUserlog(null);
		}
	}

	public void init(FilterConfig config) throws ServletException {
	}

	public void destroy() {
	}

}
