package com.nordano.odin.framework.onlineview.comm;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

/**
 * 读取在线查看页面发来的请求内容：请求体原文，或请求体中的JSON对象。
 */
public class Business {

	/**
	 * 请求体的全部文本
	 */
	public String getRequestContent(HttpServletRequest request) throws IOException {
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = request.getReader();
		char[] buf = new char[1024];
		for (int n; (n = reader.read(buf)) > 0;) {
			sb.append(buf, 0, n);
		}
		return sb.toString();
	}

	/**
	 * 请求体中的JSON字符串
	 */
	public String getJsonStr(HttpServletRequest request) throws IOException {
		return getRequestContent(request).trim();
	}

	/**
	 * JSON对象的各项，值转为字符串；空串为空Map
	 */
	public HashMap jsonToMap(String json) {
		HashMap map = new HashMap();
		if (json == null || json.equals("")) {
			return map;
		}
		JSONObject jso = JSONObject.fromObject(json);
		for (Iterator it = jso.keys(); it.hasNext();) {
			String key = (String) it.next();
			map.put(key, String.valueOf(jso.get(key)));
		}
		return map;
	}
}
