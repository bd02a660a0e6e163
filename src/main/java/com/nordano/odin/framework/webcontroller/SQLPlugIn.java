/*
 * Struts plug-in that creates an SQLManager at module startup and has it parse the SQL
 * configuration file; destroy releases nothing.
 */
package com.nordano.odin.framework.webcontroller;

import com.nordano.odin.framework.comm.SQLManager;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

/**
 * SQL配置文件加载插件
 */
public class SQLPlugIn implements PlugIn {
    public static Logger log = Logger.getLogger(SQLPlugIn.class);

	public void destroy() {
	}

	public void init(ActionServlet servlet, ModuleConfig config)
			throws ServletException {
		SQLManager sqlManager = new SQLManager();
		// An unchecked exception from parsing propagates out of init.
		sqlManager.parseSQLCfgFile();
	}
}
