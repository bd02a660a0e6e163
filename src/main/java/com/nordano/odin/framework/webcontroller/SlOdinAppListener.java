/*
 * On web application start-up, logs a start message and selects the product PDT_INSIIS on the
 * shared SafeControlCenter. It then registers the servlet context and runs a fixed sequence of
 * nine validation types for the Odin component: signature, expiration, app server, IP, CPUs,
 * memory, database, operating system and MAC. On shutdown it only logs a stop message.
 */
package com.nordano.odin.framework.webcontroller;

import com.nordano.odin.framework.safe.SafeControlCenter;
import com.nordano.odin.framework.safe.util.SafeConst;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

public class SlOdinAppListener implements ServletContextListener{
	private static Logger logger = Logger.getLogger(SlOdinAppListener.class);
	
	 /**
	  * Set in contextInitialized from the shared instance; no other method here reads it.
	  */
	 private SafeControlCenter safeControlCenter=null;
	 
    
    public void contextDestroyed(ServletContextEvent servletContextEvent) {
    	logger.info("示例企业级应用平台已停止。");
    }
    
    
	public void contextInitialized(ServletContextEvent servletContextEvent) {
		 logger.info("启动示例企业级应用平台………………");
		 ServletContext servletContext = servletContextEvent.getServletContext();
		 // The product and the servlet context are set before any safeValidate call, so every
		 // validation below runs with both already in place.
		 safeControlCenter=SafeControlCenter.getInstance();
		 safeControlCenter.setCueProduct(SafeConst.PDT_INSIIS);
		 // setServletContext is static, so the context is held at class level, not on this
		 // listener's instance.
		 SafeControlCenter.setServletContext(servletContext);
		 //验证签名
		 safeControlCenter.safeValidate(SafeConst.VT_SIGNATURE, SafeConst.PDT_INSIIS_COMP_ODIN);
		 //验证到期
		 safeControlCenter.safeValidate(SafeConst.VT_EXPIRATION, SafeConst.PDT_INSIIS_COMP_ODIN);
		 //验证服务器
		 safeControlCenter.safeValidate(SafeConst.VT_APPSERVER, SafeConst.PDT_INSIIS_COMP_ODIN);
		 //验证IP
		 safeControlCenter.safeValidate(SafeConst.VT_IP, SafeConst.PDT_INSIIS_COMP_ODIN);
		 //验证CPU
		 safeControlCenter.safeValidate(SafeConst.VT_CPUS, SafeConst.PDT_INSIIS_COMP_ODIN);
		 //验证内存
		 safeControlCenter.safeValidate(SafeConst.VT_RESOURCES, SafeConst.PDT_INSIIS_COMP_ODIN);
		 //验证数据库
		 safeControlCenter.safeValidate(SafeConst.VT_DATABASE, SafeConst.PDT_INSIIS_COMP_ODIN);
		 //操作系统
		 safeControlCenter.safeValidate(SafeConst.VT_OPSYSTEM, SafeConst.PDT_INSIIS_COMP_ODIN);
		 //MAC
		 safeControlCenter.safeValidate(SafeConst.VT_MAC, SafeConst.PDT_INSIIS_COMP_ODIN);
	}
		
}
