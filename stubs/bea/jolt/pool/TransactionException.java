package bea.jolt.pool;

/**
 * Stand-in for the Tuxedo Jolt client's bea.jolt.pool.TransactionException (outside code, not
 * served by any registry): a failure of the call's transaction, with the Tuxedo error number.
 * The project calls without transactions, so this stand-in never raises it.
 */
public class TransactionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final int errno;

	public TransactionException(String message, int errno) {
		super(message);
		this.errno = errno;
	}

	public int getErrno() {
		return errno;
	}
}
