package iaik.asn1;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Stand-in for IAIK-JCE's iaik.asn1.ASN1 (commercial library, not used here): decodes DER/BER
 * bytes with BouncyCastle.
 */
public class ASN1 {
	private final ASN1Object asn1Object;

	/**
	 * @throws CodingException 不是有效的ASN.1编码
	 */
	public ASN1(byte[] encoded) throws CodingException {
		try {
			asn1Object = new ASN1Object(ASN1Primitive.fromByteArray(encoded));
		} catch (IOException e) {
			throw new CodingException("ASN.1解码失败：" + e.getMessage(), e);
		} catch (RuntimeException e) {
			throw new CodingException("ASN.1解码失败：" + e.getMessage(), e);
		}
	}

	public ASN1Object toASN1Object() {
		return asn1Object;
	}
}
