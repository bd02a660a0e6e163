package bea.jolt.pool;

/**
 * Stand-in for the Tuxedo Jolt client's bea.jolt.pool.ApplicationException (outside code, not
 * served by any registry): the service itself reported failure, with its application code and
 * its reply.
 */
public class ApplicationException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final int applicationCode;
	private final Result result;

	public ApplicationException(String message, int applicationCode, Result result) {
		super(message);
		this.applicationCode = applicationCode;
		this.result = result;
	}

	public int getApplicationCode() {
		return applicationCode;
	}

	public Result getResult() {
		return result;
	}
}
