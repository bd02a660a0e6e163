package com.nordano.odin.framework.sys.auth;

import com.nordano.odin.framework.exception.AuthException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ParseSceneConfigTool {

	// Map的key为场景名称
	// value依次为因子模式串、显示标题、描述
	private Map<String, String[]> sceneMap = new HashMap<String, String[]>();

	// 单例模式
	private static ParseSceneConfigTool instance;

	private ParseSceneConfigTool() throws AuthException {
		loadScenes();
	}

	public static ParseSceneConfigTool getInstance() throws AuthException {
		if (instance == null) {
			instance = new ParseSceneConfigTool();
		}
		return instance;
	}

	private void loadScenes() throws AuthException{
		InputStream is = this.getClass().getResourceAsStream("/scenePatternDisplay.xml");
		SAXBuilder builder = new SAXBuilder();
		Document doc = null;
		try {
			doc = builder.build(is);
			Element root = doc.getRootElement();
			List<Element> clist = root.getChildren();
			for (Element scenePatternElement : clist){
				String[] value = new String[3];
				value[0] = scenePatternElement.getChildText("pattern-strs").trim();
				value[1]= scenePatternElement.getChildText("display-title").trim();
				value[2]= scenePatternElement.getChildText("description");
				sceneMap.put(scenePatternElement.getChildText("scene-name").trim(), value);
			}
		} catch (JDOMException e) {
			e.printStackTrace();
			throw new AuthException("scenePatternDisplay.xml 配置文件解析异常" , e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new AuthException("scenePatternDisplay.xml 配置文件解析异常" , e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				throw new AuthException("scenePatternDisplay.xml 文件关闭异常", e);
			}
		}
	}

	/**
	 * 根据场景名称获取对应的因子模式串
	 * 
	 * @param sceneName
	 * @return
	 */
	public String getPatternBySceneName(String sceneName) {
		
		return sceneMap.get(sceneName)[0];
	}
	
	/**
	 * 根据场景名称获取对应的显示标题
	 * 
	 * @param sceneName
	 * @return
	 */
	public String getDisplayTitleBySceneName(String sceneName) {
		return sceneMap.get(sceneName)[1];
	}
	
	/**
	 * 根据场景名称获取对应的描述
	 * 
	 * @param sceneName
	 * @return
	 */
	public String getDescBySceneName(String sceneName) {
		return sceneMap.get(sceneName)[2];
	}
	
	
	public Map<String, String[]> getMap() {
		return sceneMap;
	}
}
