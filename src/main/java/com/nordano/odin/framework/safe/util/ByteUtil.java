package com.nordano.odin.framework.safe.util;

/**
 * 字节工具
 */
public class ByteUtil {

	/**
	 * int转为4个字节，高位在前
	 */
	public static byte[] int2bytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
}
