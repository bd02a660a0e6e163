package com.nordano.odin.framework.safe.license;

import com.nordano.odin.framework.safe.SafeControlCenter;
import com.nordano.odin.framework.safe.SysSafeException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 许可证管理：从应用的系统核心配置文件（LICENSE_FILE）读出各组件的许可证。
 * 文件格式：&lt;coreconfig&gt;&lt;license component="ODIN"&gt;&lt;expiration&gt;yyyy-MM-dd&lt;/expiration&gt;
 * &lt;ip/&gt;&lt;mac/&gt;...&lt;signature/&gt;&lt;resources&gt;&lt;resource name="" hdvalue=""/&gt;&lt;/resources&gt;
 * &lt;database&gt;&lt;table name="" structure-hd="" data-hd=""/&gt;&lt;/database&gt;
 * &lt;units&gt;&lt;unit count="" unit-id=""/&gt;&lt;/units&gt;&lt;/license&gt;&lt;/coreconfig&gt;
 */
public class LicenseManager {
	private static Logger log = Logger.getLogger(LicenseManager.class);

	public static final String LICENSE_FILE = "/WEB-INF/coreconfig.xml";

	private static LicenseManager instance = new LicenseManager();

	private ServletContext loadedFrom;
	private Map<String, License> licenses = new HashMap<String, License>();

	public static LicenseManager getInstance() {
		return instance;
	}

	/**
	 * 取组件的许可证
	 * @throws SysSafeException 没有系统核心配置文件或其中没有该组件的许可证
	 */
	public synchronized License getLicenseByComponentName(String componentName) throws SysSafeException {
		ServletContext context = SafeControlCenter.getServletContext();
		if (context != loadedFrom) {
			loadedFrom = context;
			licenses = load(context);
		}
		License license = licenses.get(componentName);
		if (license == null) {
			throw new SysSafeException("没有组件" + componentName + "的系统核心配置文件（" + LICENSE_FILE + "）！"
					+ "No core config for " + componentName + "!");
		}
		return license;
	}

	private Map<String, License> load(ServletContext context) {
		Map<String, License> map = new HashMap<String, License>();
		InputStream is = context == null ? null : context.getResourceAsStream(LICENSE_FILE);
		if (is == null) {
			log.error("系统核心配置文件" + LICENSE_FILE + "不存在！");
			return map;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = factory.newDocumentBuilder().parse(is);
			NodeList list = doc.getElementsByTagName("license");
			for (int i = 0; i < list.getLength(); i++) {
				Element el = (Element) list.item(i);
				License license = new License();
				license.setComponent(el.getAttribute("component"));
				license.setExpiration(text(el, "expiration"));
				license.setSignature(text(el, "signature"));
				license.setAppserver(text(el, "appserver"));
				license.setAppcontext(text(el, "appcontext"));
				license.setIp(text(el, "ip"));
				license.setMac(text(el, "mac"));
				license.setOpsystem(text(el, "opsystem"));
				license.setCpus(text(el, "cpus"));
				license.setSessions(text(el, "sessions"));
				license.setLogincount(text(el, "logincount"));
				items(el, "resource", license.getResources());
				items(el, "table", license.getDatabase());
				items(el, "unit", license.getUnits());
				map.put(license.getComponent(), license);
			}
		} catch (Exception e) {
			log.error("读取系统核心配置文件时发生异常！" + e.getMessage());
			map.clear();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
				log.error(e.getMessage());
			}
		}
		return map;
	}

	private static String text(Element el, String name) {
		NodeList list = el.getElementsByTagName(name);
		return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
	}

	/** 每个元素的属性成为一个Map，count取整数 */
	private static void items(Element el, String name, java.util.List target) {
		NodeList list = el.getElementsByTagName(name);
		for (int i = 0; i < list.getLength(); i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			NamedNodeMap attrs = list.item(i).getAttributes();
			for (int j = 0; j < attrs.getLength(); j++) {
				Node attr = attrs.item(j);
				item.put(attr.getNodeName(), "count".equals(attr.getNodeName())
						? (Object) Integer.valueOf(attr.getNodeValue()) : attr.getNodeValue());
			}
			target.add(item);
		}
	}
}
