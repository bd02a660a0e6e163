/*
 * Escapes text by replacing each char above 127 and each square bracket with its lowercase hex
 * code in brackets, and reverses that escape; cjkDecode rewrites text only when isCJKEncoded sees
 * at least one bracket group and every group holds 2 to 4 hex digits.
 */
package com.nordano.odin.framework.util.commform;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {
	// 从65-90 是 （大写）A到Z
	public static int ascCodeA = 65;
	public static int ascCodeZ = 90;
	// 从97-122 是（小写）a到z
	public static int ascCodea = 97;
	public static int ascCodez = 122;
	// 从48-57是0到9 从127开始是乱码
	public static int ascCode0 = 48;
	public static int ascCode9 = 57;
	public static int ascCodeDel=127;
	public static int ascCodeLeftBracket = 91 ; //[
	public static int ascCodeRightBracket = 93 ;//]
	
	// 将非ASCII字符及方括号编码为"[十六进制]"形式
	public static String cjkEncode(String text) {
		if (text == null) {
			return "";
		}
		StringBuffer newText = new StringBuffer();
		int leng = text.length();
		for (int i = 0; i < leng; i++) {
			char c = text.charAt(i);
			if (needsEncoding(c)) {
				newText.append('[');
				// There is no padding: char 128 gives "[80]" and '[' (91) gives "[5b]", so every
				// escape has 2 to 4 digits and passes isCJKEncoded.
				newText.append(Integer.toString(c, 16));
				newText.append(']');
			} else {
				newText.append(c);
			}
		}
		return newText.toString();
	}

	private static boolean needsEncoding(char c) {
		// DEL (127) and control chars stay literal; only higher values and the two brackets are
		// escaped.
		if(c > ascCodeDel || c == ascCodeLeftBracket || c == ascCodeRightBracket) {
			return true;	
		}
		return false;
	}

	// 将"[十六进制]"形式还原为字符
	public static String cjkDecode(String text) {
		if (text == null) {
			return "";
		}
		if (!isCJKEncoded(text)) {
			return text;
		}

		StringBuffer decodedBuffer = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '[') {
				int end = text.indexOf(']', i + 1);
				// A '[' with no later ']', or followed at once by ']', stays a literal char;
				// otherwise the hex value replaces the whole group and i skips to its ']'.
				if (end > i + 1) {
					String temp = text.substring(i + 1, end);
					if (temp.length() > 0) {
						c = (char) Integer.parseInt(temp, 16);
					}
					i = end;
				}
			}
			decodedBuffer.append(c);
		}
		return decodedBuffer.toString();
	}
	
	private static Pattern bracketPattern = Pattern.compile("\\[[^\\]]*\\]");
	private static Pattern hexPattern = Pattern.compile("[0-9a-f]{2,4}",
			Pattern.CASE_INSENSITIVE);

	// 至少含一个方括号段且所有方括号内均为2-4位十六进制时才视为已编码
	public static boolean isCJKEncoded(String text) {
		if (text == null) {
			return false;
		}
		boolean isEncoded = false;
		Matcher matcher = bracketPattern.matcher(text);
		while (matcher.find()) {
			isEncoded = true;
			String group = text.substring(matcher.start() + 1,
					matcher.end() - 1);
			if (!hexPattern.matcher(group).matches()) {
				return false;
			}
		}
		return isEncoded;
	}

	public static void main(String[] args) {
		System.out.println(UrlUtil.cjkDecode("[738b][ff0c]00,1,2,1"));
	}
}
