/*
 * Computes the one-byte check value and the four-byte card/organization hash that the fixed-length
 * generators pack into registration codes.
 */
package com.nordano.odin.framework.his;

import com.nordano.odin.framework.AppException;

import org.apache.log4j.Logger;

public class VBitUtil {
	private VBitUtil() {
	}

	private static Logger logger = Logger.getLogger(VBitUtil.class);

	public static int getBitValue(int[] codes) throws AppException {
		int sectionVal = 0;
		if (codes.length < 6) {
			throw new AppException("待计算校验位的数组长度不对，该长度必须大于等于6。");
		}
		// For version 1 values {1, 60, 1, 30, 121018, 500, 0}, the sum is 1*60 + 1 + 30 + 121018 +
		// 500 = 121609, and 121609 % 256 = 9.
		sectionVal = codes[0] * codes[1] + codes[2] + codes[3] + codes[4]
				+ codes[5];

		// 最后一位留给校验位本身，不参与计算
		for (int i = 6; i < codes.length - 1; i++) {
			sectionVal += codes[i];
		}
		logger.info("%前的值为：" + sectionVal);

		sectionVal = sectionVal % 256;
		// A sum that wrapped negative gives a negative remainder; adding 256 maps a remainder such
		// as -3 to 253.
		if (sectionVal < 0)
			sectionVal = 256 + sectionVal;
		logger.info(sectionVal);
		return sectionVal;
	}

	/**
	 * 
	 * 方法说明：将多个切片组合成一个值， 目前这里统一采用 FNVHash1（）函数计算
	 * 
	 * @param str
	 * @return
	 */
	public static int FNVHash1(String str) {

		final int p = 16777619;
		// Starts from the FNV offset basis and multiplies by the FNV prime after each XOR, then
		// adds extra shift mixing; int arithmetic wraps, so the result may be negative.
		int hash = (int) 2166136261L;
		for (int i = 0; i < str.length(); i++) {
			int key = (int) str.charAt(i);
			hash = (hash ^ key) * p;
			hash += hash << 13;
			hash ^= hash >> 7;
			hash += hash << 3;
			hash ^= hash >> 17;
			hash += hash << 5;
		}

		return hash;
	}

}
