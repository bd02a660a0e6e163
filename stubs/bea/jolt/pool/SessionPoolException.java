package bea.jolt.pool;

/**
 * Stand-in for the Tuxedo Jolt client's bea.jolt.pool.SessionPoolException (outside code, not
 * served by any registry): the pool has no session to call with (the host cannot be reached).
 */
public class SessionPoolException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SessionPoolException(String message, Throwable cause) {
		super(message, cause);
	}
}
