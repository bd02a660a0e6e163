package bea.jolt;

import java.util.Map;

/**
 * Stand-in for the Tuxedo Jolt client's failures (outside code, not served by any registry): the
 * host could not be reached, the exchange broke off, or the host answered a call with an error.
 * errno is the Tuxedo error number (TPESVCFAIL when the service itself failed; then
 * applicationCode and the reply fields are those the service returned).
 */
public class JoltException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/** 服务失败（服务返回了失败及其应答） */
	public static final int TPESVCFAIL = 11;
	/** 系统错误（连接或通信失败） */
	public static final int TPESYSTEM = 12;

	private final int errno;
	private final int applicationCode;
	private final Map reply;

	public JoltException(String message, int errno, int applicationCode, Map reply, Throwable cause) {
		super(message, cause);
		this.errno = errno;
		this.applicationCode = applicationCode;
		this.reply = reply;
	}

	public int getErrno() {
		return errno;
	}

	public int getApplicationCode() {
		return applicationCode;
	}

	public Map getReply() {
		return reply;
	}
}
