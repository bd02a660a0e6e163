/*
 * Sends one line of text over a TCP socket and returns the first line the peer sends back. The
 * one-argument send builds a shared default config from system settings on first use and hands off
 * to the two-argument send. That method opens a socket when none is held, writes and flushes the
 * line, then reads the reply. It closes the socket in its finally block, so each call makes its
 * own connection.
 */
package com.nordano.odin.framework.sys.communication.trade;

import com.nordano.odin.framework.AppException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class SocketTrade implements ITrade {

	/**
	 * Static, so every instance shares it; it is built once, on the first send made without a
	 * config.
	 */
	private static TradeConfig defaultConfig;// 缺省的交易配置

	private PrintWriter writer = null;// 字符输出管道(出)
	private BufferedReader reader = null;// 字符输入管道(入)

	protected Socket socket = null;// socket连接

	public SocketTrade() throws AppException {

	}

	private final void closeSocket() throws AppException {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				throw new AppException("关闭Socket连接时IO异常！", e);
			} finally {
				// Cleared even when close throws, so the next send opens a fresh connection
				// instead of reusing a broken one.
				socket = null;
			}
		}
	}

	public Object send(String tradeStr) throws AppException {
		if (defaultConfig == null) {
			defaultConfig = new TradeConfig();
		}

		return send(tradeStr, defaultConfig);
	}

	public Object send(String tradeStr, TradeConfig tradeConfig)
			throws AppException {
		Object result = null;// 交易返回值

		try {
			if (socket == null) {
				try {
					socket = new Socket(tradeConfig.getIP(), tradeConfig
							.getPort());
				} catch (Exception e) {
					closeSocket();
					throw new AppException("发起Socket交易请求失败，请与系统管理员联系！", e);
				}
			}

			writer = new PrintWriter(socket.getOutputStream());// 字符输出管道(出)
			writer.println(tradeStr);
			writer.flush();// 强制立即交易
			reader = new BufferedReader(new InputStreamReader(socket
					.getInputStream()));// 字符输入管道(入)
			// Blocks until the peer sends a line terminator or closes the stream; if the stream
			// ends before any line arrives, readLine gives null.
			result = reader.readLine();
			return result;
		} catch (Exception e) {
			throw new AppException(e.getMessage(), e);
		} finally {
			// 关闭连接
			closeSocket();
			if (writer != null) {
				writer.close();
			}

			// 关闭输入管道
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					throw new AppException("读取交易返回值时发生了异常！", e);
				}
			}
		}
	}
}
