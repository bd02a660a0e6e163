/*
 * Checked exception that holds a message plus an optional cause in its own field. toString joins
 * both messages with a comma, e.g. "md5,missing". printStackTrace prints only the cause's trace.
 */
package com.nordano.odin.framework.exception;

public class NoSuchArithmeticException extends Exception {

	Throwable cause;

	public NoSuchArithmeticException(String msg) {
		super(msg);

	}

	public NoSuchArithmeticException(String msg, Exception e) {
		super(msg);
		cause = e;
	}

	/**
	 * 返回原因异常的消息；如果没有原因异常则返回 null。
	 * 
	 * @return 原因异常的消息，如果没有则返回 null。
	 */
	public String getDetailMessage() {

		String msg = null;
		if (null != cause) {
			msg = cause.getMessage();
		}
		return msg;
	}

	/**
	 * 返回此异常的短描述。
	 * 
	 * @return 此异常的短描述。
	 */
	public String toString() {

		String msg = getMessage();
		if (cause != null) {
			msg = msg + "," + cause.getMessage();
		}
		return msg;
	}

	/**
	 * 打印原因异常的堆栈跟踪到标准错误流
	 */
	public void printStackTrace() {
		// With no cause set, nothing is printed at all.
		if (null != cause) {
			cause.printStackTrace();
		}
	}

	public Throwable getMyException() {

		return cause;
	}

	public void setMyException(Throwable cause) {

		this.cause = cause;
	}

}
