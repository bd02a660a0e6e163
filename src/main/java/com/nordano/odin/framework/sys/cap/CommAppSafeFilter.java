/*
 * A servlet filter that logs requests and always passes them down the chain. It recognises the
 * autoLogin call by joining the servlet path with the method parameter. For other requests marked
 * as coming from the portal, it asks the configured business-system class whether a user is logged
 * in. That class name comes from CapClientControlCenter, so it is null until that servlet has run
 * init, and the lookup then only logs an error.
 */
package com.nordano.odin.framework.sys.cap;

import com.nordano.odin.framework.sys.cap.businesssys.ICommLoginBusinessSys;
import com.nordano.odin.framework.sys.cap.businesssys.util.CapException;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 类描述：对来自统一应用门户的请求做拦截预处理，记录访问日志，并检查请求用户是否已登陆。
 */

public class CommAppSafeFilter implements Filter {
	private static Logger log = Logger.getLogger(CommAppSafeFilter.class);
	private static String  autoLoginPath="/cap/appClientControlCenter?method=autoLogin";
	private static String  autoReloginPath="/cap/appClientControlCenter?method=autoRelogin";
	private static String  reqFromCode="epcap";
	public CommAppSafeFilter() {
	}

	public void destroy() {

	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest rr=(HttpServletRequest)request;
		String subpath=rr.getServletPath();
		// For example servlet path /cap/appClientControlCenter with method=autoLogin matches
		// autoLoginPath; a missing method makes the path end in "method=null".
		String requestPath=subpath+"?method="+request.getParameter("method");
		String reqfrom=request.getParameter("reqfrom");
		String token=request.getParameter("token");
		ICommLoginBusinessSys cls=null;
		if(requestPath.equals(CommAppSafeFilter.autoLoginPath)){
			log.info("\u7edf\u4e00\u5e94\u7528\u95e8\u6237\u8bf7\u6c42\u767b\u5f55\u4e1a\u52a1\u7cfb\u7edf\uff01");
		}else{
			// Only reqfrom equal to reqFromCode triggers the check; its result is not acted on,
			// and a CapException is only logged.
			if(reqfrom!=null&&reqfrom.equals(CommAppSafeFilter.reqFromCode)){
				log.info("\u7edf\u4e00\u5e94\u7528\u95e8\u6237\u8bf7\u6c42\u8bbf\u95ee"+requestPath);
				try{
					CommLoginFactory factory=CommLoginFactory.getInstance();
					cls=factory.getICommLoginBusinessSys(CapClientControlCenter.getLocalCapClass());
					boolean flag=cls.isHaveLogin(rr);
					if(flag==false){//之前没有登录，此处暂不处理
					}
				}catch(CapException e){
					log.error(e.getMessage());
					e.printStackTrace();
				}
			}
		}
		// Every request reaches the chain, whatever happened above.
		chain.doFilter(request, response);
	}

	public void init(FilterConfig config) throws ServletException {

	}

}
