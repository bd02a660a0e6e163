package com.nordano.odin.framework.util.commform;

/**
 * 查询串的拼写判断：是否含中文、是否为字母（拼音缩写）
 */
public class SpellUtil {

	/**
	 * 是否含有汉字
	 */
	public static boolean existsChinese(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (Character.UnicodeScript.of(str.codePointAt(i)) == Character.UnicodeScript.HAN) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否含有英文字母
	 */
	public static boolean existsLetter(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (isLetter(str.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否全部为英文字母（如拼音缩写），空串为否
	 */
	public static boolean isAllLetter(String str) {
		if (str.length() == 0) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!isLetter(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	private static boolean isLetter(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}
}
