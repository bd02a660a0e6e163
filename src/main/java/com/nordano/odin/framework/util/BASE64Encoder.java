package com.nordano.odin.framework.util;

/**
 * Base64编码，代替JDK 8以后已移除的sun.misc.BASE64Encoder：每76个字符换一行
 */
public class BASE64Encoder {

	/**
	 * 编码为Base64串
	 */
	public String encode(byte[] data) {
		return java.util.Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(data);
	}
}
