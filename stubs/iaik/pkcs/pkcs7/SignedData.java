package iaik.pkcs.pkcs7;

import iaik.x509.X509Certificate;

import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;

/**
 * Stand-in for IAIK-JCE's iaik.pkcs.pkcs7.SignedData (commercial library, not used here): PKCS#7
 * signed data, verified with BouncyCastle (CMSSignedData, SignerInformation.verify). The signed
 * content must be inside the structure.
 */
public class SignedData {
	private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

	private final CMSSignedData signedData;

	/**
	 * Wraps an already parsed BouncyCastle CMSSignedData; IAIK's SignedData has no such
	 * constructor, since it parses the ASN.1 or stream itself.
	 */
	public SignedData(CMSSignedData signedData) {
		this.signedData = signedData;
	}

	/**
	 * 验证第signerIndex个签名者的签名，返回签名者的证书
	 * 
	 * @throws SignatureException 签名者或其证书不存在，或签名无效
	 */
	public X509Certificate verify(int signerIndex) throws SignatureException {
		List signers = new ArrayList(signedData.getSignerInfos().getSigners());
		if (signerIndex < 0 || signerIndex >= signers.size()) {
			throw new SignatureException("签名者" + signerIndex + "不存在");
		}
		SignerInformation signer = (SignerInformation) signers.get(signerIndex);
		Collection certs = signedData.getCertificates().getMatches(signer.getSID());
		if (certs.isEmpty()) {
			throw new SignatureException("签名数据中没有签名者的证书");
		}
		try {
			java.security.cert.X509Certificate cert = new JcaX509CertificateConverter()
					.setProvider(PROVIDER).getCertificate((X509CertificateHolder) certs.iterator().next());
			if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(PROVIDER).build(cert))) {
				throw new SignatureException("签名无效");
			}
			return new X509Certificate(cert.getEncoded());
		} catch (CMSException e) {
			throw new SignatureException("签名验证失败：" + e.getMessage(), e);
		} catch (OperatorCreationException e) {
			throw new SignatureException("签名验证失败：" + e.getMessage(), e);
		} catch (CertificateException e) {
			throw new SignatureException("签名者证书无效：" + e.getMessage(), e);
		}
	}
}
