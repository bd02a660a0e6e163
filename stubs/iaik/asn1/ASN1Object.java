package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Stand-in for IAIK-JCE's iaik.asn1.ASN1Object (commercial library, not used here): a decoded
 * ASN.1 value, held as a BouncyCastle ASN1Primitive.
 */
public class ASN1Object {
	private final ASN1Primitive primitive;

	public ASN1Object(ASN1Primitive primitive) {
		this.primitive = primitive;
	}

	/** BouncyCastle形式的值 */
	public ASN1Primitive toPrimitive() {
		return primitive;
	}
}
