/*
 * Times the part of a request that runs after this filter, but only while diagnostics are switched
 * on. The on/off flag is read from DiagnoseHelper, where DiagnoseFilter sets it for each request.
 * This filter therefore only measures anything when DiagnoseFilter has run earlier in the same
 * chain.
 */
package com.nordano.odin.framework.webcontroller;

import com.nordano.odin.framework.util.DiagnoseHelper;
import com.nordano.odin.framework.util.StopWatch;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 
 * <code>DiagnoseEndFilter</code> 需要放在filter的最后，统计其后处理的用时
 */
public class DiagnoseEndFilter implements Filter {

	public void destroy() {
		
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		
		
		if(DiagnoseHelper.getFxOpen()){
			StopWatch stopWatch = new StopWatch();
			stopWatch.start();
						
			//调用下一个过滤器
			chain.doFilter(request, response);

			// The elapsed milliseconds cover every filter and the target that follow this one.
			long filterTime = stopWatch.spendMillTime();
			DiagnoseHelper.addEndFilterTotalTime(filterTime);
				
		}else {
			//不采集运行时诊断信息，直接调用下一个过滤器
			chain.doFilter(request, response);
		}
	}


	public void init(FilterConfig config) throws ServletException {

	}

}
