/*
 * Shared, mutable settings for the Jolt callers: the request and reply field names, the timeout,
 * the encoding, and the Jolt configuration, which is cached on first load.
 */
package com.nordano.odin.framework.sys.communication.tuxedo;

import java.util.Properties;

public class ConnTuxedoConst {
	public static String REQ_PARAM_NAME = "STRING";//请求参数名称

	public static String RES_PARAM_NAME = "STRING";//响应参数名称

	public static int TRANS_TIEMOUT = 5;//交易超时时间

	public static String JOLT_ENCODING = "GBK";//Jolt交易的编码类型

	public static Properties JOLT_CONFIG = null;//Jolt物理配置

	private ConnTuxedoConst(){}
}
