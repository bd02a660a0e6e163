/*
 * Parses a JSON object string and copies each top-level key into a new map, with its value turned
 * into text by getString.
 */
package com.nordano.odin.framework.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

/**
 * 类名 : JsonToMapParam.java
 */
public class JsonToMapParam {

	public static Map<String, String> convertToParamConfig(String param) {
		Map<String, String> paramConfig = new HashMap<String, String>();
		JSONObject jsonObject = JSONObject.fromObject(param);
		Set<String> keySet = jsonObject.keySet();
		for (String key : keySet) {
			paramConfig.put(key, jsonObject.getString(key));
		}
		return paramConfig;
	}

}
