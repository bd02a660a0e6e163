/*
 * Lazily created singleton factory that builds a new ITrade by reflection on each call. It uses
 * the TRADE_CLASS setting, or SocketTrade when that setting is absent.
 */
package com.nordano.odin.framework.sys.communication.trade;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.GlobalNames;

public class TradeService {
	private static TradeService instance;

	private TradeService() {

	}

	public static TradeService getInstance() {
		if (instance == null) {
			instance = new TradeService();
		}

		return instance;
	}

	public ITrade getITrade() throws AppException {
		// 读取类名
		String className = GlobalNames.sysConfig.get("TRADE_CLASS");
		if (className == null) {
			className = "com.nordano.odin.framework.sys.communication.trade.SocketTrade";
		}

		return getITrade(className);
	}

	public ITrade getITrade(String className) throws AppException {
		ITrade result = null;
		try {
			// Needs a public no-arg constructor; a missing class, a failed construction or a class
			// that is not an ITrade all surface as AppException.
			result = (ITrade) Class.forName(className).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("创建交易发送类时发生了异常！", e);
		}

		return result;
	}
}
