package com.nordano.odin.framework.safe.util;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.security.RSAUtil;
import com.nordano.odin.framework.util.GlobalNames;

import java.io.UnsupportedEncodingException;

/**
 * 身份信息的RSA加密与解密，密钥（Base64）取系统配置RSA_PUBLIC_KEY与RSA_PRIVATE_KEY
 */
public class RsaUtil {

	/**
	 * 用私钥解密Base64形式的密文
	 */
	public static String deciphering(String data) throws SysSafeException {
		try {
			return new String(RSAUtil.decryptByPublicKey(data, key("RSA_PRIVATE_KEY")), "UTF-8");
		} catch (AppException e) {
			throw new SysSafeException("解密身份信息失败！", e);
		} catch (UnsupportedEncodingException e) {
			throw new SysSafeException("字符集错误", e);
		}
	}

	/**
	 * 用公钥加密，返回Base64形式的密文
	 */
	public static String encryption(String data) throws SysSafeException {
		try {
			return RSAUtil.encryptByPublicKey(data.getBytes("UTF-8"), key("RSA_PUBLIC_KEY"));
		} catch (AppException e) {
			throw new SysSafeException("加密身份信息失败！", e);
		} catch (UnsupportedEncodingException e) {
			throw new SysSafeException("字符集错误", e);
		}
	}

	private static String key(String name) throws SysSafeException {
		String key = GlobalNames.sysConfig.get(name);
		if (key == null || key.trim().equals("")) {
			throw new SysSafeException("没有配置密钥" + name + "！");
		}
		return key;
	}
}
