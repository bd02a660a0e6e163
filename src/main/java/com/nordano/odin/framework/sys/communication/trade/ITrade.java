/*
 * Contract for sending a trade string to a remote end and getting its reply back as an Object.
 */
package com.nordano.odin.framework.sys.communication.trade;

import com.nordano.odin.framework.AppException;

public interface ITrade {
	Object send(String tradeStr)throws AppException;
	Object send(String tradeStr,TradeConfig tradeConfig)throws AppException;
}
