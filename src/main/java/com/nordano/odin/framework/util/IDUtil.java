package com.nordano.odin.framework.util;

import java.util.UUID;

/**
 * 唯一标识生成工具
 */
public class IDUtil {

	/**
	 * 生成32位（不含“-”）的UUID串
	 */
	public static String generateUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
