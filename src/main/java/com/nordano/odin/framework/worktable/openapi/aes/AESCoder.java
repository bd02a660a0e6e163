package com.nordano.odin.framework.worktable.openapi.aes;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.safe.util.ByteToStringUtil;
import com.nordano.odin.framework.util.GlobalNames;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 开放平台数据的AES解密，密钥（Base64）取系统配置AES_KEY
 */
public class AESCoder {
	public static final String KEY_ALGORITHM = "AES";

	/**
	 * 系统配置的AES密钥
	 */
	public Key toKey() throws AppException {
		String key = GlobalNames.sysConfig.get("AES_KEY");
		if (key == null || key.trim().equals("")) {
			throw new AppException("没有配置密钥AES_KEY！");
		}
		return new SecretKeySpec(ByteToStringUtil.base64StrToByte(key), KEY_ALGORITHM);
	}

	/**
	 * 解密
	 */
	public static byte[] decrypt(byte[] data, Key key) throws Exception {
		Cipher cipher = Cipher.getInstance(KEY_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(data);
	}
}
