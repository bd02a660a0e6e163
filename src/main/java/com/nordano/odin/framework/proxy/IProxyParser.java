/*
 * Builds a transfer object from sender-side values and rebuilds one from its JSON on receipt.
 */
package com.nordano.odin.framework.proxy;

import com.nordano.odin.framework.AppException;

import java.util.Map;

public interface IProxyParser {
	/**
	 * 根据不同的参数配置生成不同的内容
	 * 
	 * @param map
	 * @return
	 */
	public ProxyTransObject generatePTO(Map<String, Object> map) throws AppException;

	public ProxyTransObject parse(String ptojson) throws AppException;
}
