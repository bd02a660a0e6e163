/*
 * Holds the named values of a parsed command. getParam returns null for an absent name, and values
 * are always stored as String, so executors cast them.
 */
package com.nordano.odin.framework.sys.command;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 模块名：远程命令参数类。
 * 
 * @see CommandAccessFactory 远程命令访问工厂类
 */
public class CommandParam implements Serializable {
	private Map<String, Object> params = new HashMap<String, Object>();

	public Object getParam(String paramName) {
		return params.get(paramName);
	}

	public void putParam(String paramName, String param) {
		this.params.put(paramName, param);
	}
}
