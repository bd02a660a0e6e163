package com.nordano.odin.framework.sys.auth;

import com.nordano.odin.framework.AppException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ParseCertConfig {

	private static ParseCertConfig instance;

	private Map<String, String> certConfig = new HashMap<String, String>();

	private ParseCertConfig() throws AppException {
		System.out.println("Begin Parse certConfig.xml");
		loadConfig();
	}

	public static ParseCertConfig getInstance() throws AppException {

		instance = new ParseCertConfig();
		return instance;
	}

	public String getInitParameter(String key) {
		return certConfig.get(key);
	}

	private void loadConfig() throws AppException {
		InputStream is = this.getClass().getResourceAsStream("/certConfig.xml");
		SAXBuilder builder = new SAXBuilder();
		Document doc = null;
		try {
			doc = builder.build(is);
			Element root = doc.getRootElement();
			List<Element> clist = root.getChildren("userCA");
			for (Element patternElement : clist) {

				String service_code = patternElement.getChildText("service_code");
				certConfig.put("service_code", service_code);

				String hostname = patternElement.getChildText("hostname");
				certConfig.put("hostname", hostname);
				
				String port = patternElement.getChildText("port");
				certConfig.put("port", port);
				
				String url = patternElement.getChildText("url");
				certConfig.put("url", url);
				
				String jks_location = patternElement.getChildText("jks_location");
				certConfig.put("jks_location", jks_location);
				
				String keystore_pass = patternElement.getChildText("keystore_pass");
				certConfig.put("keystore_pass", keystore_pass);
				
				String key_alias = patternElement.getChildText("key_alias");
				certConfig.put("key_alias", key_alias);
				
				String key_pass = patternElement.getChildText("key_pass");
				certConfig.put("key_pass", key_pass);
				
				String qifubao_alias = patternElement.getChildText("qifubao_alias");
				certConfig.put("qifubao_alias", qifubao_alias);
				
			}
		} catch (JDOMException e) {
			e.printStackTrace();
			throw new AppException("certConfig.xml 配置文件解析异常", e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("certConfig.xml 文件读取异常", e);
		} finally {
			try {
				if (is != null) is.close();
			} catch (IOException e) {
				throw new AppException("certConfig.xml 文件关闭异常", e);
			}
		}
		System.out.println("Parse certConfig.xml end.");
	}

}
