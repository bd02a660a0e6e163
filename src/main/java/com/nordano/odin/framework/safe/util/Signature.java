package com.nordano.odin.framework.safe.util;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import org.apache.log4j.Logger;

/**
 * 许可证签名校验：签名是产品发行方私钥对许可证摘要的RSA签名，用随产品发行的公钥校验。
 * 公钥（PUBLIC_KEY_RESOURCE）不随本工程发布，没有公钥时任何签名都校验不通过。
 */
public class Signature {
	private static Logger log = Logger.getLogger(Signature.class);

	private static final String PUBLIC_KEY_RESOURCE = "/com/nordano/odin/framework/safe/util/license-public.key";

	/**
	 * @param digest 许可证的摘要
	 * @param sign Base64形式的签名
	 */
	public static boolean verify(String digest, String sign) {
		if (digest == null || sign == null) {
			return false;
		}
		try {
			InputStream is = Signature.class.getResourceAsStream(PUBLIC_KEY_RESOURCE);
			if (is == null) {
				log.error("没有许可证签名公钥，签名无效！");
				return false;
			}
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(new String(FileUtil.read(is), "ISO-8859-1"))));
			java.security.Signature verifier = java.security.Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(digest.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(sign));
		} catch (Exception e) {
			log.error("许可证签名校验异常：" + e.getMessage());
			return false;
		}
	}
}
