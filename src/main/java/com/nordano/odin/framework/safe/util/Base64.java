package com.nordano.odin.framework.safe.util;

/**
 * Base64编码与解码（解码时忽略换行）
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
