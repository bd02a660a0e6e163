/*
 * Outcome of one Tuxedo call: a success flag, an error code and message, the reply text, and the
 * raw Jolt Result when the pooled caller keeps it.
 */
package com.nordano.odin.framework.sys.communication.tuxedo;

import bea.jolt.pool.Result;

public class ConnTuxedoResult {
	/**
	 * The callers shown set this to true only once a reply is in hand; the string fields start
	 * empty rather than null.
	 */
	private boolean result = false;//TUXEDO交易的结果，true为正常返回，false为返回异常，以此为判断标准
	private String errorCode = "";//发生异常时Jolt返回的异常代码
	private String returnValue = "";//Tuxedo返回的数据
	private String errorMsg = "";//返回有异常信息
	
	/**
	 * Set only by the pooled caller, both on success and on application errors; null in every
	 * other case.
	 */
	private Result sr;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(String returnValue) {
		this.returnValue = returnValue;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public Result getSr() {
		return sr;
	}

	public void setSr(Result sr) {
		this.sr = sr;
	}
}
