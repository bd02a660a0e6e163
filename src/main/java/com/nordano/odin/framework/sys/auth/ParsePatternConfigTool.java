package com.nordano.odin.framework.sys.auth;

import com.nordano.odin.framework.exception.AuthException;
import com.nordano.odin.framework.safe.SafeControlCenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * 解析pattern.xml中的验证模式配置，记录各模式对应的类名称与初始化参数
 * 
 */
public class ParsePatternConfigTool {

	private Map<String, Object[]> patternMap = new HashMap<String, Object[]>();

	// 单例模式
	private static ParsePatternConfigTool instance;

	private ParsePatternConfigTool() throws AuthException {
		loadPatterns();
	}

	public static ParsePatternConfigTool getInstance() throws AuthException {
		if (instance == null) {
			instance = new ParsePatternConfigTool();
		}
		return instance;
	}

	private void loadPatterns() throws AuthException {
		InputStream is = SafeControlCenter.getServletContext()
				.getResourceAsStream("/WEB-INF/classes/pattern.xml");
		SAXBuilder builder = new SAXBuilder();
		Document doc = null;
		try {
			doc = builder.build(is);
			Element root = doc.getRootElement();
			List<Element> clist = root.getChildren();
			for (Element patternElement : clist) {
				System.out.println(patternElement.getChildText("pattern-name")
						+ "  " + patternElement.getChildText("pattern-class"));

				List iplist = patternElement.getChildren("init-param");
				Map map = new HashMap();
				for (Element ele : (List<Element>) iplist) {
					System.out.println(ele.getChildText("name") + "  :  "
							+ ele.getChildText("value"));
					map.put(ele.getChildText("name"), ele
							.getChildText("value"));
				}
				Object[] value = new Object[2];
				value[0] = patternElement.getChildText("pattern-class").trim();
				value[1] = map;
				patternMap.put(patternElement.getChildText("pattern-name")
						.trim(), value);
			}
		} catch (JDOMException e) {
			e.printStackTrace();
			throw new AuthException("pattern.xml 配置文件解析异常", e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new AuthException("pattern.xml 配置文件解析异常", e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				throw new AuthException("pattern.xml 关闭异常", e);
			}
		}
	}

	/**
	 * 把根据模式名称获取该模式对应的类名称
	 * 
	 * @param patternName
	 * @return String
	 */
	public String getClassNameByPatternName(String patternName) {
		return (String) (patternMap.get(patternName)[0]);
	}

	public String getInitValueByNameAndClassName(String name, String className) {
		for (Iterator it = patternMap.keySet().iterator(); it.hasNext();) {
			String tempName = (String) it.next();
			String tempClassName = getClassNameByPatternName(tempName);
			if (tempClassName.equals(className)) {
				Map paramMap = (Map) (patternMap.get(tempName)[1]);
				return ((String) paramMap.get(name));
			}
		}
		return null;
	}

}
