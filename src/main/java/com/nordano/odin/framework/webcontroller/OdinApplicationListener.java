/*
 * Servlet context listener that writes one log line when the web application starts and another
 * when it stops; it sets nothing up.
 */
package com.nordano.odin.framework.webcontroller;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

public class OdinApplicationListener implements ServletContextListener {
	private static Logger log = Logger.getLogger(OdinApplicationListener.class);

	public void contextDestroyed(ServletContextEvent event) {
		log.info("青禾企业级应用平台已停止。");
	}

	public void contextInitialized(ServletContextEvent event) {
		log.info("启动青禾企业级应用平台…………");
	}
}
