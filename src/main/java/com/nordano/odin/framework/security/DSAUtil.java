/*
 * Generates a DSA key pair of keysize bits, 2048 by default, and keeps both halves for the
 * getters. generatorKey must run before getPrivateKey or getPublicKey return anything but null.
 * Each call replaces the generator and both keys, and the demo main shows this order.
 */
package com.nordano.odin.framework.security;

import com.nordano.odin.framework.AppException;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

public class DSAUtil {

	// 密钥长度
	private int keysize = 2048;

	// 密钥生成器
	private KeyPairGenerator keyPairGenerator = null;

	// 私钥
	private PrivateKey privateKey = null;

	// 公钥
	private PublicKey publicKey = null;

	/**
	 * 构造函数
	 */
	public DSAUtil() {
	}

	/**
	 * 检测程序
	 * 
	 * @param args 命令行参数
	 * @throws AppException
	 */
	public static void main(String[] args) throws AppException {
		DSAUtil dsautil=new DSAUtil();
		dsautil.generatorKey("sionline");
		System.out.println("私钥："+dsautil.getPrivateKey());
		System.out.println("公钥："+dsautil.getPublicKey());
	}
	

	public boolean generatorKey(String seed) throws AppException {
		boolean flag = true;
		try {
			keyPairGenerator = KeyPairGenerator.getInstance("DSA");
			// The seed bytes are added to a fresh SecureRandom, which keeps its own randomness as
			// well, so the same seed does not by itself promise the same key pair.
			SecureRandom secureRandom = new SecureRandom();
			secureRandom.setSeed(seed.getBytes());
			// A size the DSA provider does not accept throws an unchecked exception here, which
			// the catch below does not wrap.
			keyPairGenerator.initialize(keysize, secureRandom);
			KeyPair keyPair = keyPairGenerator.generateKeyPair();
			privateKey = keyPair.getPrivate();
			publicKey = keyPair.getPublic();
		} catch (NoSuchAlgorithmException e) {
			throw new AppException("生成密钥失败！", e);
		}
		return flag;
	}

	public String signData(String data, PublicKey key) {
		String sign = "";

		return sign;
	}

	/**
	 * 字节码转换成16进制字符串
	 * 
	 * @param b
	 * @return
	 */
	private String bytesToHex(byte[] b) {
		String hs = "";
		String stmp = "";

		// Same layout as DESUtil.byte2hex: {0x01, 0xAB} gives "01:AB".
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

	/**
	 * A new size only applies to the next generatorKey call; keys already held keep their old
	 * size.
	 */
	public void setKeysize(int keysize) {
		this.keysize = keysize;
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(PublicKey publicKey) {
		this.publicKey = publicKey;
	}
}
