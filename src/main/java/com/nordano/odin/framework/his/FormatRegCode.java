/*
 * Splits a registration code into dash-separated groups of four characters for display, and strips
 * the dashes again before the code is processed.
 */
package com.nordano.odin.framework.his;

public class FormatRegCode {

	public static int EVERY_LEN = 4;

	public static String SEPARAT_CHAR = "-";

	private FormatRegCode() {
	}

	/**
	 * 格式化注册码，输出格式(每4位一组) "XXXX-XXXX-XXXX-XXXX"
	 * 
	 * @param regCode
	 * @return
	 */
	public static String formatReg(String regCode) {
		String retValue = "";
		// Steps through the code in blocks of EVERY_LEN and clips the last block at the end of the
		// string, so "ABCDEFGHIJ" becomes "ABCD-EFGH-IJ"; an empty code returns "".
		for (int i = 0; i < regCode.length(); i += EVERY_LEN) {
			int endIndex = i + EVERY_LEN > regCode.length() ? regCode.length()
					: i + EVERY_LEN;
			if (retValue.equals("")) {
				retValue = regCode.substring(i, endIndex);
			} else {
				retValue += SEPARAT_CHAR + regCode.substring(i, endIndex);
			}
		}
		return retValue;
	}

	/**
	 * 格式化原来的注册码，剔除原有的分隔符
	 * 
	 * @param regCode
	 * @return
	 */
	public static String parseRegCode(String regCode) {
		String retValue = "";
		// replaceAll treats SEPARAT_CHAR as a regular expression; a single dash matches only
		// itself.
		retValue = regCode.replaceAll(SEPARAT_CHAR, "");
		return retValue;
	}
}
