/*
 * Struts plug-in run at module startup. It first extends GlobalNames.FREE_REQUESTS with the public
 * resources from PrivilegeManager. It then reads the platform configuration file into GlobalNames
 * and loads the extended settings. Last, it instantiates the operation-log helper whose class name
 * comes from GlobalNames.SYS_OPLOG_CLASS, so that step must follow readConfiguration.
 */
package com.nordano.odin.framework.webcontroller;

import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.vo.ResourceVO;
import com.nordano.odin.framework.sys.oplog.OpLogManager;
import com.nordano.odin.framework.sys.oplog.OplogHelp;
import com.nordano.odin.framework.util.ExtGlobalNames;
import com.nordano.odin.framework.util.GlobalNames;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

/**
 * 开发平台plugin
 */
public class OdinPlugIn implements PlugIn {
	private Logger log = Logger.getLogger("[OdinPlatform:]");
	
	public void destroy() {
		log.info("OdinPlatform has been stopped.");
	}

	public void init(ActionServlet servlet, ModuleConfig config)
			throws ServletException {
		log.info("OdinPlatform Starting...");

		log.info("Loading Public Resources...");
		initPublicResource(); // 获取公共资源，加入到GlobalNames.FREE_REQUESTS中

		// 填充GlobalNames中的相关数据
		ServletContext servletContext = servlet.getServletContext();
		// getResourceAsStream returns null when GlobalNames.CONFIG_FILE is not present in the web
		// application.
		InputStream is = servletContext.getResourceAsStream(GlobalNames.CONFIG_FILE);
		GlobalNames.readConfiguration(is);
		ExtGlobalNames.readConfig(null);

		// 创建辅助日志类的对象
		try {
			// Any failure to find, instantiate or cast the class is logged. Startup then continues
			// without a new helper being set.
			OpLogManager.setOplogHelp((OplogHelp) Class.forName(GlobalNames.SYS_OPLOG_CLASS).newInstance());
		} catch (Exception e) {
			log.error("加载日志辅助类异常！", e);
		}
		

		log.info("OdinPlatform Started");
	}

	/**
	 * 获取所有公共资源，并放到GlobalNames.FREE_REQUESTS中
	 */
	public void initPublicResource() {
		String strAction = null;
		try {
			// Builds a new array from the existing FREE_REQUESTS followed by each public resource
			// URL, prefixed with "@" when publicflag is "2" (e.g. "/a.do" becomes "@/a.do"). On
			// PrivilegeException, FREE_REQUESTS keeps its old value. Each call appends the
			// resources again.
			List listRes = PrivilegeManager.getInstance().getIResourceControl()
					.getPublicResource();
			List resourceList = new ArrayList();
			for (int i = 0; i < GlobalNames.FREE_REQUESTS.length; i++) {
				resourceList.add(GlobalNames.FREE_REQUESTS[i]);
			}
			for (int i = 0; i < listRes.size(); i++) {
				ResourceVO resvo = (ResourceVO) listRes.get(i);
				strAction = resvo.getUrl();
				if ("2".equals(resvo.getPublicflag())) {
					strAction = "@" + strAction; // 公共标志为2的资源前面加@
				}
				resourceList.add(strAction);
			}
			// 把所有的公共资源放到freerequests
			GlobalNames.FREE_REQUESTS = (String[]) resourceList.toArray(new String[0]);
		} catch (PrivilegeException e) {
			log.error("加载公共资源时发生异常！", e);
		}
	}
}
