/*
 * Encrypts and decrypts text with DES, keyed directly by the bytes of a seed string. The key is
 * built lazily by generatorKey and held in privatekey. encryptData and decryptData both call
 * generatorKey first, so the key appears on first use. setSeed clears the held key so the next
 * call rebuilds it. Ciphertext travels as Base64 text, and plaintext is converted to and from
 * bytes as GBK.
 */
package com.nordano.odin.framework.security;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.safe.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

/**
 * DES算法对称加密测试、将二进制数据转换为字符串的测试、
 */
public class DESUtil {

	private static Logger logger = Logger.getLogger(DESUtil.class);
	// 密钥长度
	private int keysize = 56;

	// 密钥生成器
	private KeyGenerator keyGenerator = null;

	// 私钥
	private SecretKey privatekey = null;
	
	//种子
	private String seed = "CHANGEME";

	/**
	 * 构造函数
	 */
	public DESUtil() {
	}
	/**
	 * The seed is only stored here; the key is derived from it when encryptData or decryptData
	 * first runs.
	 */
	public DESUtil(String seed) {
		this.seed = seed;
	}

	/**
	 * 检测程序
	 * 
	 * @param args 命令行参数
	 * @throws AppException
	 */
	public static void main(String[] args) throws AppException {
		// Demo run: builds the key from the default seed, then prints the key, the ciphertext and
		// a round trip back to the plaintext.
		DESUtil desUtil = new DESUtil();
		desUtil.generatorKey();

		String data ="select rcode as id,rtitle as alltitle,rownum  from notice where rownum<=6 order by sddate desc";
		System.out.println("密钥：" + desUtil.getPrivatekey().toString());
		System.out.println("加密前：" + data);
		System.out.println("密文：" + desUtil.encryptData(data));
		System.out.println("明文：" + desUtil.decryptData(desUtil.encryptData(data)));
		
		// Turns each line break in the Base64 text into the two characters backslash and n, then
		// drops the last two characters.
		String anotherstr = desUtil.encryptData(data).replaceAll("\\n","\\\\n");
		anotherstr = anotherstr.substring(0, anotherstr.length()-2);
		System.out.println(anotherstr);
	}

	// 参数未使用，密钥始终由当前种子生成
	public boolean generatorKey(String seed) throws AppException {

		boolean flag = true;
			if (privatekey == null) {
				privatekey = new SecretKeySpec(this.seed.getBytes(),"DES");
			}
		return flag;
	}

	/**
	 * Builds a key only when none is held, so a key given through setPrivatekey survives until
	 * setSeed clears it; the result is always true.
	 */
	public boolean generatorKey() throws AppException {

		boolean flag = true;
			if (privatekey == null) {
				// The seed's bytes come from the platform default charset; DES needs at least
				// eight key bytes, and a shorter seed makes Cipher.init throw InvalidKeyException,
				// which surfaces as AppException.
				privatekey = new SecretKeySpec(seed.getBytes(),"DES");
			}
		return flag;
	}

	public String encryptData(String clearData) throws AppException {
		String encryptData = "";
		generatorKey(seed);
		try {
			// ECB with PKCS5 padding always adds one to eight bytes, up to a multiple of eight: 20
			// GBK bytes encrypt to 24, and exactly 16 bytes become 24.
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");

			c.init(Cipher.ENCRYPT_MODE, privatekey);

			byte[] encoding = c.doFinal(clearData.getBytes("GBK"));
			logger.info(encoding);
			// Raw cipher bytes are Base64-encoded so the result is a String that decryptData can
			// take back.
			encryptData = Base64.encode(encoding);
		} catch (NoSuchAlgorithmException e) {
			throw new AppException("加密文件失败！", e);
		} catch (NoSuchPaddingException e) {
			throw new AppException("加密文件失败！", e);
		} catch (InvalidKeyException e) {
			throw new AppException("加密文件失败！", e);
		} catch (IllegalBlockSizeException e) {
			throw new AppException("加密文件失败！", e);
		} catch (BadPaddingException e) {
			throw new AppException("加密文件失败！", e);
		} catch (UnsupportedEncodingException e) {
			throw new AppException("加密文件失败！", e);
		}
		return encryptData;
	}

	public String decryptData(String encryptData) throws AppException {
		String clearData = "";
		generatorKey(seed);
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, privatekey);
			// A wrong key or altered text usually fails the padding check (BadPaddingException),
			// and decoded bytes whose count is not a multiple of eight give
			// IllegalBlockSizeException; both become AppException.
			byte[] decoding = c.doFinal(Base64.decode(encryptData));
			 clearData = new String(decoding, "GBK");
		} catch (NoSuchAlgorithmException e) {
			 throw new AppException("解密文件失败！", e);
		} catch (NoSuchPaddingException e) {
			 throw new AppException("解密文件失败！", e);
		} catch (InvalidKeyException e) {
			 throw new AppException("解密文件失败！", e);
		} catch (IllegalBlockSizeException e) {
			 e.printStackTrace();
			 throw new AppException("解密文件失败！", e);
		} catch (BadPaddingException e) {
			 throw new AppException("解密文件失败！", e);
		} catch (UnsupportedEncodingException e) {
			throw new AppException("解密文件失败！", e);
		}
		return clearData;
	}

	/**
	 * 字节码转换成16进制字符串
	 * 
	 * @param b
	 * @return
	 */
	public String byte2hex(byte[] b) {
		String hs = "";
		String stmp = "";

		// Each byte becomes two uppercase hex digits joined by colons, e.g. {0x0A, (byte)0xFF}
		// gives "0A:FF", and an empty array gives "". The mask keeps byte -1 from widening to
		// "ffffffff".
		for (int n = 0; n < b.length; n++) {
			stmp = (Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1)
				hs = hs + "0" + stmp;
			else
				hs = hs + stmp;
			if (n < b.length - 1)
				hs = hs + ":";
		}
		return hs.toUpperCase();
	}

	public int getKeysize() {
		return keysize;
	}

	public void setKeysize(int keysize) {
		this.keysize = keysize;
	}

	public SecretKey getPrivatekey() {
		return privatekey;
	}

	/**
	 * A key set here is used as is, because generatorKey only builds one when the field is null.
	 */
	public void setPrivatekey(SecretKey privatekey) {
		this.privatekey = privatekey;
	}

	/**
	 * @return the seed
	 */
	public String getSeed() {
		return seed;
	}

	/**
	 * @param seed
	 *            the seed to set
	 */
	public void setSeed(String seed) {
		this.seed = seed;
		// Clearing the key makes the next encrypt or decrypt derive a fresh one from the new seed.
		this.privatekey = null;
	}

}
