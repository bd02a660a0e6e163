/*
 * Decides per request, from four diagnostic request headers, whether to collect runtime
 * diagnostics. When on, it stores the header values and the current request function in
 * DiagnoseHelper, times the whole remaining chain, sends the collected data to the address from
 * the header, and then clears DiagnoseHelper. Diagnostics switch on only when the address header
 * names the same host as the client that sent the request. The flag it sets is the one
 * DiagnoseEndFilter reads later.
 */
package com.nordano.odin.framework.webcontroller;

import com.nordano.odin.framework.util.DiagnoseHelper;
import com.nordano.odin.framework.util.OdinHttpUtil;
import com.nordano.odin.framework.util.StopWatch;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * 
 * <code>DiagnoseFilter</code> 需要放在filter的最前面，这样才能统计所有过滤器的总用时
 */
public class DiagnoseFilter implements Filter {

	public void destroy() {
		//destroy方法在这里没有什么要做的
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		
		HttpServletRequest httpRequest = (HttpServletRequest)request;
		
		// 支持自定义第三方调试配置界面远程协助功能
		String fxAppAddr = httpRequest.getHeader(DiagnoseHelper.FX_APP_ADDR);
		String fxOpen = httpRequest.getHeader(DiagnoseHelper.FX_OPEN);
		String fxPageId = httpRequest.getHeader(DiagnoseHelper.FX_PAGE_ID);
		String fxReqId = httpRequest.getHeader(DiagnoseHelper.FX_REQ_ID);
		
		//请求头fxOpen为1且应用地址指向请求方时开启诊断
		if (fxOpen != null && "1".equals(fxOpen.trim())
				&& isRequesterAddr(fxAppAddr, httpRequest.getRemoteAddr()))
			DiagnoseHelper.setFxOpen(true);
		else 
			DiagnoseHelper.setFxOpen(false);
		
		if(DiagnoseHelper.getFxOpen()){
			//在第三方应用地址后加上接收日志信息的路径
			fxAppAddr += "/data/logMsgFromApp";
			
			DiagnoseHelper.setFxAppAddr(fxAppAddr);
			DiagnoseHelper.setFxPageId(fxPageId);
			DiagnoseHelper.setFxReqId(fxReqId);
			
			DiagnoseHelper.initFxDataFromFilter(OdinHttpUtil.getCueReqFunction(httpRequest));
				
			StopWatch stopWatch = new StopWatch();
			stopWatch.start();
			
			//调用下一个过滤器
			chain.doFilter(request, response);

			long filterTime = stopWatch.spendMillTime();
			DiagnoseHelper.addFilterTotalTime(filterTime);
					
			//发送诊断信息
			DiagnoseHelper.sendFxDataToThirdApp();
			
			DiagnoseHelper.clearAll();
			
		}else {
			//不采集运行时诊断信息，直接执行
			//调用下一个过滤器
			chain.doFilter(request, response);
			//不记录总时间，也不发送数据
		}
		
	}


	/**
	 * Returns true only when the host part of appAddr resolves to the same InetAddress as
	 * remoteAddr. A null argument, an address without a host, or any parse or lookup failure
	 * yields false. Resolving a host name may trigger a DNS lookup for each request.
	 */
	private static boolean isRequesterAddr(String appAddr, String remoteAddr) {
		if (appAddr == null || remoteAddr == null)
			return false;
		try {
			String host = new URI(appAddr.trim()).getHost();
			if (host == null)
				return false;
			if (host.startsWith("[") && host.endsWith("]"))
				host = host.substring(1, host.length() - 1);
			return InetAddress.getByName(host).equals(InetAddress.getByName(remoteAddr));
		} catch (Exception e) {
			return false;
		}
	}

	public void init(FilterConfig config) throws ServletException {

	}

}
