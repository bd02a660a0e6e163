package com.nordano.odin.framework.onlineview.comm;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 在线查看的文件名编码。
 */
public class CodeCompile {
	private static final AtomicLong counter = new AtomicLong();

	/**
	 * 页面脚本以encodeURIComponent(UTF-8)传来的文件名还原为原文
	 */
	public static String commDEcryFromJs(String text) {
		if (text == null) {
			return null;
		}
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 每次不同的编号（时间毫秒数加顺序号），作存放文件名的前缀
	 */
	public static String getUniqueCode() {
		return System.currentTimeMillis() + "" + counter.incrementAndGet();
	}

	/**
	 * 文件基本名的UTF-8字节转为十六进制，存放文件名中只有[0-9a-f]
	 */
	public static String encrypt(String text) {
		try {
			StringBuffer sb = new StringBuffer();
			byte[] bytes = text.getBytes("UTF-8");
			for (int i = 0; i < bytes.length; i++) {
				sb.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
