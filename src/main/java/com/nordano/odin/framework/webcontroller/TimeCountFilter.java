/*
 * Times each request's trip through the rest of the chain with a StopWatch. For a logged-in user
 * whose tsFlag is set, it prints this filter's tag, the login name, the function address and the
 * elapsed time to standard output. The tag defaults to "TimeCount1" and can be set per instance
 * through the tag init parameter, so several instances can be told apart in the output.
 */
package com.nordano.odin.framework.webcontroller;

import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.StopWatch;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.odin.framework.util.URLTools;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**统计请求处理耗时，仅对开启了tsFlag的用户输出**/
public class TimeCountFilter implements Filter {

	 	/**名字tag**/
	    private  String tag="TimeCount1";
	    public TimeCountFilter() {
	        super();
	    }

	    @Override
	    public void destroy() {
	    }

	    public void doFilter(ServletRequest request, ServletResponse response,
	                         FilterChain chain) throws IOException, ServletException {

	        StopWatch stopWatch =new StopWatch();
	       	  stopWatch.start();
	        // The function name and user are read before the chain runs, so a login or logout
	        // during the request does not change who is reported.
	        String funcName =  URLTools.getFunctionNameByHttpRequest((HttpServletRequest)request);
	        	CurrentUser user= SysUtil.getCurrentUser((HttpServletRequest)request);
	            chain.doFilter(request, response);
	            // There is no finally, so if the chain throws, the watch is not stopped and
	            // nothing is printed.
	            stopWatch.stop();
	            if(user != null && user.getTsFlag()){
		    		  System.out.println("TimeCountFilter【"+tag+"】（"+user.getLoginname()+"）—— 地址："+funcName+"；耗时："+stopWatch.elapsedTime());
		    	  }
	    }

	    /*
	     * (non-Javadoc)
	     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	     */
	    public void init(FilterConfig filterConfig) throws ServletException {
	    	 // A missing or blank tag keeps the default.
	    	 String mytag = filterConfig.getInitParameter("tag");
			 if (mytag != null && !mytag.trim().equals("")){
				 tag = mytag;
			 }
	    }

}
