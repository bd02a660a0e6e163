package com.nordano.odin.framework.util;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 平台全局常量与系统配置（由OdinPlugIn读取CONFIG_FILE填充）
 */
public class GlobalNames {
	private static Logger log = Logger.getLogger(GlobalNames.class);

	/** 系统配置文件（相对于web应用根目录） */
	public static final String CONFIG_FILE = "/WEB-INF/odin-config.xml";

	/** session中的属性名 */
	public static final String CURRENT_USER = "CURRENT_USER";
	public static final String FUNCTION_LIST = "FUNCTION_LIST";
	public static final String VERIFY_CODE = "verifycode";
	public static final String EXCEPTION_KEY = "EXCEPTION_KEY";
	public static final String METHOD = "method";

	/** 登录、登出等动作与页面 */
	public static final String LOGON_ACTION = "/logonAction.do";
	public static final String LOGOFF_ACTION = "/logoffAction.do";
	public static final String RELOGON_ACTION = "/relogonAction.do";
	public static final String CLEAN_SESSION_ACTION = "/cleanSessionAction.do";
	public static final String LOGON_DIALOG_PAGE = "/logon.jsp";
	public static final String RELOGON_PAGE = "/relogon.jsp";
	public static final String INDEX_PAGE = "/index.jsp";
	public static final String MAIN_PAGE = "/main.jsp";

	/** 文件上传、临时文件目录 */
	public static String UPLOAD_FILE_PATH = "upload/";
	public static String TEMP_FILE_PATH = "temp/";

	/** 分页大小 */
	public static int PAGE_SIZE = 20;

	/** 不需要权限检查的请求 */
	public static String[] FREE_REQUESTS = { LOGON_DIALOG_PAGE, RELOGON_PAGE };

	/** 可配置的实现类 */
	public static String SYS_CODE_CLASS = "com.nordano.odin.framework.sys.code.DefaultSysCode";
	public static String SYS_OPLOG_CLASS = "com.nordano.siis.local.business.cmtest.oplog.CmOplogHelpImp";
	public static String SYS_PLANAREA_CLASS = "";

	/** 系统配置（sys-config）与用户自定义配置（ud-config） */
	public static Map<String, String> sysConfig = new Hashtable<String, String>();
	public static Map<String, String> udSysConfig = new Hashtable<String, String>();

	/**
	 * 读取配置文件：&lt;odin-config&gt;&lt;sys-config&gt;&lt;config name="" value=""/&gt;...
	 * &lt;/sys-config&gt;&lt;ud-config&gt;...&lt;/ud-config&gt;&lt;/odin-config&gt;
	 */
	public static void readConfiguration(InputStream is) {
		if (is == null) {
			log.error("系统配置文件" + CONFIG_FILE + "不存在！");
			return;
		}
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(is);
			readSection(doc, "sys-config", sysConfig);
			readSection(doc, "ud-config", udSysConfig);
		} catch (Exception e) {
			log.error("读取系统配置文件时发生了异常！", e);
			return;
		}
		UPLOAD_FILE_PATH = value("UPLOAD_FILE_PATH", UPLOAD_FILE_PATH);
		TEMP_FILE_PATH = value("TEMP_FILE_PATH", TEMP_FILE_PATH);
		PAGE_SIZE = Integer.parseInt(value("PAGE_SIZE", String.valueOf(PAGE_SIZE)));
		SYS_CODE_CLASS = value("SYS_CODE_CLASS", SYS_CODE_CLASS);
		SYS_OPLOG_CLASS = value("SYS_OPLOG_CLASS", SYS_OPLOG_CLASS);
		SYS_PLANAREA_CLASS = value("SYS_PLANAREA_CLASS", SYS_PLANAREA_CLASS);
	}

	private static void readSection(Document doc, String section, Map<String, String> map) {
		NodeList sections = doc.getElementsByTagName(section);
		for (int i = 0; i < sections.getLength(); i++) {
			NodeList configs = ((Element) sections.item(i)).getElementsByTagName("config");
			for (int j = 0; j < configs.getLength(); j++) {
				Element config = (Element) configs.item(j);
				map.put(config.getAttribute("name"), config.getAttribute("value"));
			}
		}
	}

	/** 配置中有非空值时取配置值，否则取默认值 */
	private static String value(String name, String defaultValue) {
		String value = sysConfig.get(name);
		return value == null || value.trim().equals("") ? defaultValue : value.trim();
	}
}
