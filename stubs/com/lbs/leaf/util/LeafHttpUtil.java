package com.lbs.leaf.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the Leaf platform's com.lbs.leaf.util.LeafHttpUtil (outside code, not served by any
 * registry).
 */
public class LeafHttpUtil {
	/** Struts分发方法的参数名 */
	private static final String METHOD = "method";

	/**
	 * 完整的请求资源串：servlet路径、附加路径和参数部分，如"/radowAction.do?method=doEvent&pageModel=..."
	 */
	public static String getRequestResource(HttpServletRequest request) {
		StringBuffer sb = new StringBuffer(request.getServletPath());
		if (request.getPathInfo() != null) {
			sb.append(request.getPathInfo());
		}
		if (request.getQueryString() != null) {
			sb.append('?').append(request.getQueryString());
		}
		return sb.toString();
	}

	/**
	 * 请求的功能路径（与功能表的location比较）：servlet路径，有分发方法参数时加上"?method=方法名"，
	 * 如"/radowAction.do?method=doEvent"、"/logonAction.do"。
	 */
	public static String calcReqFunction(HttpServletRequest request) {
		String function = request.getServletPath();
		String method = request.getParameter(METHOD);
		if (method != null && !method.equals("")) {
			function = function + "?" + METHOD + "=" + method;
		}
		return function;
	}
}
