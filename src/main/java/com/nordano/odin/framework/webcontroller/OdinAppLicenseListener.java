/*
 * On web application startup, logs the start and gives the servlet context to LeafCache. It then
 * registers a date converter for Excel value-to-string conversion, and finally runs the license
 * check of LeafLicenseAspect against the same context. On shutdown it only logs.
 */
package com.nordano.odin.framework.webcontroller;

import com.lbs.leaf.cache.LeafCache;
import com.lbs.leaf.internal.LeafLicenseAspect;
import com.lbs.leaf.util.excel.dataconvert.DateConverter;
import com.lbs.leaf.util.excel.jexcelapi.JexcelUtil;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

public class OdinAppLicenseListener implements ServletContextListener {
	private static Logger log = Logger.getLogger(OdinAppLicenseListener.class);

	public void contextDestroyed(ServletContextEvent event) {
		log.info("青禾企业级应用平台已停止。");
	}

	public void contextInitialized(ServletContextEvent event) {
		log.info("启动青禾企业级应用平台…………");
		ServletContext servletContext=event.getServletContext();
		LeafCache.setAppContext(servletContext);
		//注册EXCEL处理时date的转换
		JexcelUtil.registerToStringConverter(new DateConverter());
		//执行许可校验
		LeafLicenseAspect.aspectOf()
				.ajc$afterReturning$com_lbs_leaf_internal_LeafLicenseAspect$1$8d7817ad(servletContext);
	}
}
