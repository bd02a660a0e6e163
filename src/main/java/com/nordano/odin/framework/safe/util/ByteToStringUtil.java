package com.nordano.odin.framework.safe.util;

/**
 * 字节数组与Base64字符串的转换
 */
public class ByteToStringUtil {

	public static String byteToBase64Str(byte[] data) {
		return Base64.encode(data);
	}

	public static byte[] base64StrToByte(String data) {
		return Base64.decode(data);
	}
}
