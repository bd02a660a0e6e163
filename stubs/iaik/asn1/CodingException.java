package iaik.asn1;

/**
 * Stand-in for IAIK-JCE's iaik.asn1.CodingException (commercial library, not used here): the
 * bytes are not valid ASN.1 (DER/BER).
 */
public class CodingException extends Exception {
	private static final long serialVersionUID = 1L;

	public CodingException(String message, Throwable cause) {
		super(message, cause);
	}
}
