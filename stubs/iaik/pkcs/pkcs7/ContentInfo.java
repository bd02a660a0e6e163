package iaik.pkcs.pkcs7;

import iaik.asn1.ASN1Object;
import iaik.pkcs.PKCSParsingException;

import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;

/**
 * Stand-in for IAIK-JCE's iaik.pkcs.pkcs7.ContentInfo (commercial library, not used here): a
 * PKCS#7 ContentInfo parsed with BouncyCastle. The project reads only signed data, so that is the
 * content type this stand-in parses; others are refused as PKCSParsingException.
 */
public class ContentInfo {
	private final SignedData content;

	/**
	 * @throws PKCSParsingException 不是PKCS#7 SignedData
	 */
	public ContentInfo(ASN1Object obj) throws PKCSParsingException {
		org.bouncycastle.asn1.cms.ContentInfo info;
		try {
			info = org.bouncycastle.asn1.cms.ContentInfo.getInstance(obj.toPrimitive());
		} catch (RuntimeException e) {
			throw new PKCSParsingException("不是PKCS#7 ContentInfo：" + e.getMessage(), e);
		}
		if (!CMSObjectIdentifiers.signedData.equals(info.getContentType())) {
			throw new PKCSParsingException("不支持的PKCS#7内容类型：" + info.getContentType(), null);
		}
		try {
			content = new SignedData(new CMSSignedData(info));
		} catch (CMSException e) {
			throw new PKCSParsingException("PKCS#7 SignedData解析失败：" + e.getMessage(), e);
		} catch (RuntimeException e) {
			throw new PKCSParsingException("PKCS#7 SignedData解析失败：" + e.getMessage(), e);
		}
	}

	/** 内容（SignedData） */
	public Object getContent() {
		return content;
	}
}
