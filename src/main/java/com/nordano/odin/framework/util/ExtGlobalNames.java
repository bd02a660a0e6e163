/*
 * Loads name/value pairs from an external XML file into the static sysConfig map. The path comes
 * from the argument, or if that is blank, from GlobalNames.sysConfig under a key chosen by the
 * operating system name. Values are taken from every config element under every ext-config
 * element. Entries build up across calls, a repeated name overwrites the earlier value, and all
 * errors are logged rather than thrown.
 */
package com.nordano.odin.framework.util;

import com.nordano.odin.framework.safe.SafeControlCenter;

import java.util.Hashtable;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ExtGlobalNames {

	private static Logger log = Logger.getLogger(ExtGlobalNames.class);

	/**
	 * Hashtable rejects null keys and values; getAttribute returns an empty string for a missing
	 * attribute, so a config element without name or value stores "" and does not fail.
	 */
	public static Map<String, String> sysConfig = new Hashtable<String, String>();

	private static String windowsConfigKey = "WINDOWS_EXT_CONFIG_PATH";
	private static String otherConfigKey = "OTHER_EXT_CONFIG_PATH";

	/**
	 * ODIN 读取外部配置文件，未指定路径时按操作系统从GlobalNames.sysConfig中取配置文件路径
	 * 
	 * @param path
	 *            配置文件的路径
	 */
	public static void readConfig(String path) {
		try {
			SafeControlCenter sc = SafeControlCenter.getInstance();
			String opSystem = (String) sc.getIValidateContExecute().getOpSystem();
			String externalPath = null;
			if (path == null || path.trim().equals("")) {
				// Case-insensitive substring test: "Windows 10" becomes "windows 10", which
				// contains "window"; every other OS name uses otherConfigKey.
				if (opSystem.toLowerCase().indexOf("window") >= 0) {
					externalPath = GlobalNames.sysConfig
							.get(windowsConfigKey);
				} else {
					externalPath = GlobalNames.sysConfig.get(otherConfigKey);
				}
			} else {
				externalPath = path;
			}

			// With no configured path, returns quietly and leaves sysConfig unchanged.
			if (externalPath == null || externalPath.equals("")) {
				return ;
			}
			
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			// 不解析外部实体
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder;

			dBuilder = dbFactory.newDocumentBuilder();
			Document doc_ = dBuilder.parse(externalPath);
			NodeList nl_ = doc_.getElementsByTagName("ext-config");
			for (int i = 0; i < nl_.getLength(); i++) {
				Element el = (Element) nl_.item(i);
				// getElementsByTagName matches descendants at any depth, not only direct children.
				NodeList nl2_ = el.getElementsByTagName("config");
				for (int j = 0; j < nl2_.getLength(); j++) {
					Element config = (Element) nl2_.item(j);
					String name = config.getAttribute("name");
					String value = config.getAttribute("value");
					// A name seen again, within one file or across calls, replaces the earlier
					// value.
					sysConfig.put(name, value);
					log.info("参数名：" + name + "；参数值：" + value);
				}
			}
		} catch (Exception e) {
			// Covers missing files, parse errors and a missing OS value alike; entries put before
			// the failure stay in sysConfig.
			log.error("读取系统外部配置文件时发生了异常！");
			e.printStackTrace();
		}
	}

}
