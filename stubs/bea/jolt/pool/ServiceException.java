package bea.jolt.pool;

/**
 * Stand-in for the Tuxedo Jolt client's bea.jolt.pool.ServiceException (outside code, not served
 * by any registry): the call failed with the Tuxedo error number errno.
 */
public class ServiceException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final int errno;

	public ServiceException(String message, int errno, Throwable cause) {
		super(message, cause);
		this.errno = errno;
	}

	public int getErrno() {
		return errno;
	}
}
