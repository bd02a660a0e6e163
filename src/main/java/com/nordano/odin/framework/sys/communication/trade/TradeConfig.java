/*
 * Holds where a trade is sent (URL, IP, port) plus a free-form map of extra settings. The
 * constructor seeds these from the system config keys TRADE_URL, TRADE_IP and TRADE_PORT. Any
 * absent key leaves its field null, or 0 for the port, and setters can override the values
 * afterwards.
 */
package com.nordano.odin.framework.sys.communication.trade;

import com.nordano.odin.framework.util.GlobalNames;

import java.util.HashMap;
import java.util.Map;

public class TradeConfig {
	private String url;// URL交易路径
	private String ip;// 交易IP
	private int port;// 交易端口

	private Map<String,Object> otherCfg = new HashMap<String,Object>();//其它配置

	// 构造方法：默认初始化系统中定义的参数值
	public TradeConfig() {
		String tradeUrl = GlobalNames.sysConfig.get("TRADE_URL");
		if (tradeUrl != null) {
			url = tradeUrl;
		}

		String tradeIp = GlobalNames.sysConfig.get("TRADE_IP");
		if (tradeIp != null) {
			ip = tradeIp;
		}

		String tradePort = GlobalNames.sysConfig.get("TRADE_PORT");
		if (tradePort != null) {
			// A non-numeric TRADE_PORT value makes parseInt throw NumberFormatException out of the
			// constructor.
			port = Integer.parseInt(tradePort);
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIP() {
		return ip;
	}

	public void setIP(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public Map<String, Object> getOtherCfg() {
		return otherCfg;
	}

	public void putOtherParamCfg(String key, Object value) {
		this.otherCfg.put(key, value);
	}
}
