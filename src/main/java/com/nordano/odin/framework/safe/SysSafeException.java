/*
 * Checked exception that keeps its own cause field, separate from Throwable's built-in cause, and
 * adds that cause's message to toString and getDetailMessage.
 */
package com.nordano.odin.framework.safe;

public class SysSafeException extends Exception {
	Throwable cause;

	public SysSafeException(String mess) {
		super(mess);
	}

	public SysSafeException(String mess, Exception e) {
		super(mess);
		cause = e;
	}

	// 获取底层异常的信息

	public String getDetailMessage() {
		String result = null;
		if (cause != null) {
			result = cause.getMessage();
		}
		return result;
	}

	// 把所有异常信息转换成异常信息的String
	public String toString() {
		String returnValue = this.getMessage();
		if (cause != null) {
			returnValue = returnValue + "," + cause.getMessage();
		}
		return returnValue;
	}

	/**
	 * Prints only the stored cause's stack trace, so with no cause set nothing is printed, not
	 * even this exception's own trace.
	 */
	public void printStackTrace() {
		if (cause != null) {
			cause.printStackTrace();
		}
	}

	// 试图获取直接异常对象
	public Throwable getMyException() {
		return cause;
	}

	// 设置底层对象的异常
	public void setMyException(Throwable ex) {
		cause = ex;
	}
}
