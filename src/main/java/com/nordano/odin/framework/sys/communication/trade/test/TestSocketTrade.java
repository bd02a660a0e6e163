/*
 * Manual driver that sends ten numbered greeting lines to a local socket endpoint through
 * TradeService and prints each reply.
 */
package com.nordano.odin.framework.sys.communication.trade.test;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.communication.trade.TradeConfig;
import com.nordano.odin.framework.sys.communication.trade.TradeService;

public class TestSocketTrade {
	public static void main(String args[])throws AppException{
		TradeConfig tradeConfig = new TradeConfig();
		tradeConfig.setIP("127.0.0.1");
		tradeConfig.setPort(9999);
		for(int i=0;i<10;i++){
			// Each iteration asks the factory for a new ITrade instance and reuses the same
			// config.
			System.out.println(TradeService.getInstance().getITrade().send("您好，测试服务器！"+i,tradeConfig));		
		}
	}
}
