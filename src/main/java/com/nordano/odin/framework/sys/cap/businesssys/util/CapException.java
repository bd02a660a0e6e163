package com.nordano.odin.framework.sys.cap.businesssys.util;

/**
 * 统一应用平台（CAP）本地化处理时的异常，例如本地化接口类无法创建。
 */
public class CapException extends Exception {
	private static final long serialVersionUID = 1L;

	public CapException(String message, Throwable cause) {
		super(message, cause);
	}
}
