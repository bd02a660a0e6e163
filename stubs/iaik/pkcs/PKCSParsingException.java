package iaik.pkcs;

/**
 * Stand-in for IAIK-JCE's iaik.pkcs.PKCSParsingException (commercial library, not used here): the
 * ASN.1 value is not the expected PKCS structure.
 */
public class PKCSParsingException extends Exception {
	private static final long serialVersionUID = 1L;

	public PKCSParsingException(String message, Throwable cause) {
		super(message, cause);
	}
}
