/*
 * Static RSA helpers: the byte-array methods parse a key encoding with KeyFactory, build an "RSA"
 * Cipher and run a single doFinal over the data. The String overloads Base64-decode their inputs
 * first, and the encrypt overload also Base64-encodes its result. decryptByPublicKey decrypts with
 * a PKCS#8 private key, while encryptByPublicKey uses an X.509 public key. Every failure is
 * printed and rethrown as AppException with the original cause attached.
 */
package com.nordano.odin.framework.security;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.safe.util.ByteToStringUtil;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/*
 * 非对称加密RSA算法
 */
public class RSAUtil {
	
	/**
	 * 加密算法RSA 
	 */
	public static final String KEY_ALGORITHM = "RSA";
	
	
	//构建一个不可实例化的RSAUtil类
	private RSAUtil(){
	} 
        
	/**
	 * 用私钥对信息进行解密
	 * @param data 加密的信息
	 * @param keyBytes 私钥
	 * @return
	 */
	public static byte[] decryptByPublicKey(byte[] data, byte[] keyBytes) throws AppException{
		
		try {
			//取得私钥
			PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);

			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			// keyBytes must be a PKCS#8 DER encoding; any other format makes generatePrivate
			// throw, and that reaches the caller as AppException.
			PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

			//对数据解密
			Cipher cipher = Cipher.getInstance(KEY_ALGORITHM);
			// Plain "RSA" leaves mode and padding to the provider default, which matches what
			// encryptByPublicKey gets from keyFactory.getAlgorithm().
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			// A single doFinal handles one RSA block, so ciphertext longer than the key's modulus
			// is not split and makes the call fail.
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("解密时发生了异常！"+e.getMessage(), e);
		}
	}
	
	/**
	 * 用私钥对信息进行解密
	 * @param data 加密的信息
	 * @param privatekeyBytes 私钥
	 * @return
	 * @throws AppException
	 */
	public static byte[] decryptByPublicKey(String data, String privatekeyBytes) throws AppException{
		// Both arguments are Base64 strings, but the plaintext comes back as raw bytes, not as a
		// string.
		return decryptByPublicKey(ByteToStringUtil.base64StrToByte(data),ByteToStringUtil .base64StrToByte(privatekeyBytes));
	}
	
	/**
	 * 公钥对信息进行加密
	 * @param data 加密的信息
	 * @param keyBytes 公钥
	 * @return
	 * @throws AppException
	 */
	public static byte[] encryptByPublicKey(byte[] data, byte[] keyBytes) throws AppException {

		try {
			//取得公钥
			X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			// keyBytes must be an X.509 SubjectPublicKeyInfo encoding of the public key.
			PublicKey publicKey = keyFactory	.generatePublic(x509KeySpec);
			
			//对数据加密
			Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);

			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("加密时发生了异常！"+e.getMessage(), e);
		}
	}

	/**
	 * 公钥对信息进行加密
	 * @param data 加密的信息
	 * @param publickeyBytes 公钥
	 * @return
	 * @throws AppException
	 */
	public static String encryptByPublicKey(byte[] data, String publickeyBytes) throws AppException{
		
		// Only the key is Base64-decoded; data stays raw bytes, and the ciphertext is returned as
		// a Base64 string, the form the String decrypt overload accepts.
		return ByteToStringUtil.byteToBase64Str(encryptByPublicKey(data, ByteToStringUtil.base64StrToByte(publickeyBytes)));
	}


   
}
