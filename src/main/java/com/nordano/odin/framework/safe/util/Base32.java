package com.nordano.odin.framework.safe.util;

/**
 * Base32编码（RFC 4648字母表，不补“=”）
 */
public class Base32 {
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

	public static String encode(byte[] data) {
		StringBuilder sb = new StringBuilder();
		int buffer = 0;
		int bits = 0;
		for (int i = 0; i < data.length; i++) {
			buffer = (buffer << 8) | (data[i] & 0xFF);
			bits += 8;
			while (bits >= 5) {
				sb.append(ALPHABET.charAt((buffer >>> (bits - 5)) & 0x1F));
				bits -= 5;
			}
		}
		if (bits > 0) {
			sb.append(ALPHABET.charAt((buffer << (5 - bits)) & 0x1F));
		}
		return sb.toString();
	}

	/**
	 * Base32解码，多余的不足一个字节的位丢弃；遇到字母表以外的字符抛IllegalArgumentException
	 */
	public static byte[] decode(String text) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		int buffer = 0;
		int bits = 0;
		for (int i = 0; i < text.length(); i++) {
			int val = ALPHABET.indexOf(text.charAt(i));
			if (val < 0) {
				throw new IllegalArgumentException("非法的Base32字符：" + text.charAt(i));
			}
			buffer = (buffer << 5) | val;
			bits += 5;
			if (bits >= 8) {
				out.write((buffer >>> (bits - 8)) & 0xFF);
				bits -= 8;
			}
		}
		return out.toByteArray();
	}
}
