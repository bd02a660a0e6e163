/*
 * Loosely typed comparison and defaulting helpers. getType groups classes by simple name into
 * "Date", "Number" and "String" categories, and equals uses that category to decide how two values
 * are compared. null and the literal string "null" are treated as an empty string by equals, nvl
 * and decode. The class also sorts arrays by natural order or by text length, and maps values
 * through decode.
 */
package com.nordano.odin.framework.util.commform;

import java.util.Arrays;
import java.util.Date;

public class ObjectUtil {

	public static String getType(Object v) {
		// A null value reports the empty type, which matches the String category only for non-null
		// values, so nulls are first replaced by "" in equals.
		if (v == null) return "";
		return getType(v.getClass());
	}

	public static String getType(Class clazz) {
		return getTypeFromClassName(clazz.getSimpleName());
	}

	public static String getTypeFromClassName(String className) {
		// Only matters when a qualified name is passed directly, since getType(Class) already
		// passes the simple name.
		if (className.indexOf(".") != -1) {
			className = className.substring(className.lastIndexOf(".") + 1);
		}
		if (className.equalsIgnoreCase("Date")
				|| className.equalsIgnoreCase("Timestamp")) {
			return "Date";
		} else if (className.equalsIgnoreCase("Integer")
				|| className.equalsIgnoreCase("Long")
				|| className.equalsIgnoreCase("Float")
				|| className.equalsIgnoreCase("Double")
				|| className.equalsIgnoreCase("BigDecimal")) {
			return "Number";
		} else if (className.equalsIgnoreCase("String")) return "String";
		return className;
	}

	public static boolean equals(Object v1, Object v2) {
		if (v1 == null || v1.equals("null")) v1 = "";
		if (v2 == null || v2.equals("null")) v2 = "";
		// Values in different categories are unequal, so Integer 1 and String "1" do not match.
		String type = getType(v1);
		if (!type.equals(getType(v2))) return false;
		boolean flag = false;
		if (type.equalsIgnoreCase("Date")) {
			// Dates are equal when their DateUtil string forms match.
			if (DateUtil.toString((Date) v1).equals(DateUtil.toString((Date) v2))) flag = true;
		} else if (type.equalsIgnoreCase("String")) {
			if (String.valueOf(v1).equals(String.valueOf(v2))) flag = true;
		} else if (type.equalsIgnoreCase("Number")) {
			// Numbers compare by doubleValue, so Integer 1, Long 1 and BigDecimal 1.0 are equal.
			// Short and Byte fall into the plain equals branch.
			if (((Number) v1).doubleValue() == ((Number) v2).doubleValue()) flag = true;
		} else {
			if (v1.equals(v2)) flag = true;
		}
		return flag;
	}

	public static Object nvl(Object v1, Object v2) {
		// Falls back to v2 when v1 is null, empty, or the text "null". In the typed overloads
		// below, only the null test can match a non-String v1.
		if (v1 == null || v1.equals("null") || v1.equals("")) return v2;
		return v1;
	}
	public static String nvl(String v1, String v2) {
		if (v1 == null || v1.equals("null") || v1.equals("")) return v2;
		return v1;
	}
	public static Double nvl(Double v1, Double v2) {
		if (v1 == null || v1.equals("null") || v1.equals("")) return v2;
		return v1;
	}
	public static Long nvl(Long v1, Long v2) {
		if (v1 == null || v1.equals("null") || v1.equals("")) return v2;
		return v1;
	}
	public static Integer nvl(Integer v1, Integer v2) {
		if (v1 == null || v1.equals("null") || v1.equals("")) return v2;
		return v1;
	}
	public static Date nvl(Date v1, Date v2) {
		if (v1 == null || v1.equals("null")||v1.equals("")) return v2;
		return v1;
	}
	public static Boolean nvl(Boolean v1, Boolean v2) {
		if (v1 == null || v1.equals("null")||v1.equals("")) return v2;
		return v1;
	}

	public static Object[] arraySort(Object[] args, String sortBy, String order) {
		int num = args.length;
		// Works on a copy, so the caller's array keeps its order.
		Object[] sorted = args.clone();
		if (sortBy.equalsIgnoreCase("length")) {
			String[] keys = new String[num];
			for (int i = 0; i < num; i++) {
				// Keys are the zero-padded length followed by the index, e.g. "0000000003,0" and
				// "0000000012,1", so a string sort orders by length and keeps ties in input order.
				keys[i] = String.format("%010d", String.valueOf(sorted[i]).length())
						+ "," + i;
			}
			Arrays.sort(keys);
			Object[] byLength = new Object[num];
			for (int i = 0; i < byLength.length; i++) {
				byLength[i] = sorted[Integer.valueOf(keys[i].substring(keys[i]
						.indexOf(",") + 1))];
			}
			sorted = byLength;
		} else {
			// Natural ordering, so the elements must be mutually Comparable.
			Arrays.sort(sorted);
		}
		// Only "desc" reverses the result, and any other order text leaves it ascending.
		if (order.equalsIgnoreCase("desc")) {
			Object[] reversed = new Object[num];
			for (int i = 0; i < reversed.length; i++) {
				reversed[i] = sorted[num - i - 1];
			}
			sorted = reversed;
		}
		return sorted;
	}

	public static Object[] arraySort(Object[] args, String sortBy) {
		return arraySort(args, sortBy, "");
	}

	public static double decode(double v, double... args) {
		// Arguments are (match, result) pairs with an optional trailing default. An odd count
		// returns the last element when nothing matched, and an even count returns v itself.
		for (int i = 0; i < args.length; i = i + 2) {
			if (i == args.length - 1) return args[i];
			if (v == args[i]) return args[i + 1];
		}
		return v;
	}

	/**
	 * Uses ObjectUtil.equals, so decode("a", "tttt", "aa", "a", "b") skips the first pair and
	 * returns "b".
	 */
	public static String decode(String v, String... args) {
		for (int i = 0; i < args.length; i = i + 2) {
			if (i == args.length - 1) return args[i];
			if (equals(v, args[i])) return args[i + 1];
		}
		return v;
	}

	public static Object[] arraySort(Object[] args) {
		return arraySort(args, "", "");
	}

	public static void main(String[] args) {
		String a = "a";
		String b = ObjectUtil.decode(a, new String[] { "tttt", "aa", "a", "b" });
		System.out.print(b);
	}

}
