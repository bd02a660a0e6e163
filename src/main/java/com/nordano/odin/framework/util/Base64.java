package com.nordano.odin.framework.util;

/**
 * Base64解码
 */
public class Base64 {

	/**
	 * 解码Base64字节（忽略换行等非Base64字符）
	 */
	public byte[] decode(byte[] data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
