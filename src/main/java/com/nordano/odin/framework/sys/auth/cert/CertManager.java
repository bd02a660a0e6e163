package com.nordano.odin.framework.sys.auth.cert;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.Base64;

import iaik.asn1.ASN1;
import iaik.pkcs.pkcs7.ContentInfo;
import iaik.pkcs.pkcs7.SignedData;
import iaik.x509.X509Certificate;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 数字证书管理：校验PKCS#7签名是否由证书ID对应的已登记证书（sbds_certdata）签出。
 */
public class CertManager {
	private static Logger log = Logger.getLogger(CertManager.class);

	private static CertManager instance = null;

	private CertManager() {
	}

	public static synchronized CertManager getInstance() {
		if (instance == null) {
			instance = new CertManager();
		}
		return instance;
	}

	/**
	 * 校验签名：签名数据（base64编码的PKCS#7）验证通过、签名者证书在有效期内，
	 * 且其序列号与证书ID登记的序列号相同时返回true，否则返回false
	 * 
	 * @param certid 证书ID
	 * @param sign 签名
	 */
	public boolean validate(long certid, String sign) {
		X509Certificate cert;
		try {
			byte[] data = new Base64().decode(sign.getBytes());
			SignedData signedData = (SignedData) new ContentInfo(new ASN1(data).toASN1Object()).getContent();
			cert = signedData.verify(0);
			cert.checkValidity();
		} catch (Exception e) {
			log.error("数字签名校验失败：" + e.getMessage());
			return false;
		}
		List list = HBUtil.getHBSession().createSQLQuery("select SERIALNUMBER from SBDS_CERTDATA where CERTID=?")
				.setLong(0, certid).list();
		if (list.isEmpty()) {
			log.error("证书" + certid + "未登记。");
			return false;
		}
		return String.valueOf(cert.getSerialNumber()).equals(String.valueOf(list.get(0)));
	}
}
