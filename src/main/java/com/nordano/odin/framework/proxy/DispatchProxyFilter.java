/*
 * Servlet filter on the main application that sends proxy-flagged functions to their local
 * application. When the current function has isproxy "1", it builds the signed JSON through
 * DispatchProxyCenter. It then redirects to "/" + local app name + function location, with the
 * JSON appended as the pto parameter. Every other request goes down the chain unchanged.
 */
package com.nordano.odin.framework.proxy;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.sys.SysfunctionManager;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DispatchProxyFilter implements Filter {

	public void destroy() {

	}

	public void doFilter(ServletRequest req, ServletResponse rep,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) rep;
		response.setContentType("text/html");
		response.setCharacterEncoding("GBK");
		try {
			FunctionVO cueReqFunction = SysfunctionManager
					.getCurrentSysfunction();
			if (cueReqFunction != null) {
				String isproxy = cueReqFunction.getIsproxy();
				// Only the exact string "1" turns proxying on; null or any other value falls
				// through to the chain.
				if (isproxy != null && isproxy.equals("1")) {
					DispatchProxyCenter.getInstance().doProxyReqAccess(request,
							response);
					String ptovalue = (String) request
							.getAttribute(DispatchProxyCenter.PROXY_MAIN_PARAMENAME);
					ProxyTransObject proxyTransObject = DispatchProxyCenter
							.getInstance().getProxyTransObject();
					String urlForward = cueReqFunction.getLocation();
					// The parameter is joined with '&', so the function location is expected to
					// already carry a query string of its own.
					response.sendRedirect("/"
							+ proxyTransObject.getLocal_app_name()
							+ urlForward
							+ "&"
							+ DispatchProxyCenter.PROXY_MAIN_PARAMENAME
							+ "="
							+ ptovalue);
					return;
				}
			}
		} catch (AppException e) {
			// An AppException ends the request with its message as the page body, and the chain is
			// not continued.
			response.getWriter().write(e.getMessage() != null ? e.getMessage() : e.toString());
			e.printStackTrace();
			return;
		}
		chain.doFilter(req, rep);
	}

	public void init(FilterConfig filterConfig) throws ServletException {
	}

}
