/*
 * Classifies values into coarse type names ("Date", "Number", "String" or the simple class name)
 * and uses them to compare loosely, treating null, the text "null" and "" alike. It also offers
 * defaulting, array sorting by text length or natural order, and decode-style value substitution.
 */
package com.nordano.odin.framework.radow.util;

import java.util.Arrays;
import java.util.Date;

public class ObjectUtil {

	/**
	 * 获取实际类型
	 * @param value
	 * @return
	 */
	public static String getType(Object value) {
		if (value == null) {
			return "";	
		}
		return getType(value.getClass());
	}
	
	/**
	 * 类型
	 * @param c
	 * @return 返回 Date String Number 或 实际类型
	 */
	public static String getType(Class c) {
		String objType = c.getSimpleName();
		// Matching is on the simple name ignoring case, so java.sql.Timestamp counts as Date,
		// while Short or Byte, which are not listed, return their own names.
		if (objType.equalsIgnoreCase("Date") || objType.equalsIgnoreCase("Timestamp")) {
			return "Date";
		}
		if (objType.equalsIgnoreCase("Integer") ||
				objType.equalsIgnoreCase("Long") ||
					objType.equalsIgnoreCase("Float") ||
					objType.equalsIgnoreCase("Double") ||
					objType.equalsIgnoreCase("BigDecimal")) {
			return "Number";
		}
		if (objType.equalsIgnoreCase("String")) {
			return "String";
		}
		return objType;
	}
	
	
	/**
	 * 判断相等
	 * @param obj1
	 * @param obj2
	 * @return
	 */
	public static boolean equals(Object obj1, Object obj2) {
		// Normalising null and "null" to "" makes equals(null, "null") true; after that, values of
		// different coarse types are never equal, but Integer 1 and Double 1.0 match as Numbers.
		if (obj1 == null || obj1.equals("null")) {
			obj1 = "";
		}
		if (obj2 == null || obj2.equals("null")) {
			obj2 = "";
		}
		String objType = getType(obj1);
		if (!objType.equals(getType(obj2))) {
			return false;
		}
		if (objType.equalsIgnoreCase("Date")) {
			if (DateUtil.toString((Date)obj1).equals(DateUtil.toString((Date)obj2))) {
				return true;
			}
		} else if (objType.equalsIgnoreCase("String")) {
			if (String.valueOf(obj1).equals(String.valueOf(obj2))) {
				return true;
			}
		} else if (objType.equalsIgnoreCase("Number")) {
			if (((Number)obj1).doubleValue() == ((Number)obj2).doubleValue()) {
				return true;
			}
		} else {
			if (obj1.equals(obj2)) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * 如果obj1是null、"null"或空串，返回obj2，否则返回obj1
	 * @param obj1
	 * @param obj2
	 * @return
	 */
	public static Object nvl(Object obj1, Object obj2) {
		if (obj1 == null || obj1.equals("null") || obj1.equals(""))
			return obj2;
		else
			return obj1;
	}
	
	
	/**
	 * 数组排序
	 * @param array 要排序的数组
	 * @param type  按长度排序(length)，否则按自然顺序排序
	 * @param asc   升序(asc)，降序(desc)
	 * @return
	 */
	public static Object[] arraySort(Object[] array, String type, String asc) {
		int l = array.length;
		Object[] sorted = array.clone();
		if (type.equalsIgnoreCase("length")) {
			String[] keys = new String[l];
			for (int i=0; i<l; ++i) {
				// A zero-padded length followed by the original index makes string order equal
				// length order, with ties kept in input order: ["bb","a","cc"] gives keys 2/0, 1/1
				// and 2/2 and sorts to a, bb, cc.
				keys[i] = String.format("%010d,%010d", String.valueOf(sorted[i]).length(), i);
			}
			Arrays.sort(keys);
			Object[] temp = new Object[l];
			for (int i=0; i<l; ++i) {
				int idx = new Integer(keys[i].substring(keys[i].indexOf(",")+1)).intValue();
				temp[i] = sorted[idx];
			}
			sorted = temp;
		} else {
			// Natural order needs mutually Comparable elements, otherwise Arrays.sort throws
			// ClassCastException; the clone leaves the caller's array unchanged.
			Arrays.sort(sorted);
		}
		// Descending just reverses the ascending result, so equal-length ties also come out in
		// reverse input order; any other asc value keeps the ascending order.
		if (asc.equalsIgnoreCase("desc")) {
			Object[] temp = new Object[l];
			for (int i=0; i<l; ++i) {
				temp[i] = sorted[l-i-1];
			}
			sorted = temp;
		}
		return sorted;
	}
	
	/**
	 * 数组升序排序
	 * @param array
	 * @param type 按长度排序(length)，否则按自然顺序排序
	 * @return
	 */
	public static Object[] arraySort(Object[] array, String type) {
		return arraySort(array,type,"");
	}
	
	/**
	 * 数组按自然顺序升序排序
	 * @param array
	 * @return
	 */
	public static Object[] arraySort(Object[] array) {
		return arraySort(array,"","");
	}
	
	public static double decode(double value, double value1, double result, double defValue){
		double v = defValue;
		if (value == value1) {
			v = result;
		}
		return v;
	}
	
	public static double decode(double value, double value1, double result){
		// The default is the input itself, so decode(v, a, r) maps a to r and passes every other
		// value through.
		return decode(value, value1, result, value);
	}
	
	public static String decode(String value, String value1, String result, String defValue){
		String v = defValue;
		if (value.equals(value1)) {
			v = result;
		}
		return v;
	}
	
	public static String decode(String value, String value1, String result){
		return decode(value, value1, result, value);
	}
}
