/*
 * Static numeric helpers for the rest of the framework. add, sub, div and round turn each Number
 * into a BigDecimal through its decimal string, so values such as 0.1 keep their written digits
 * instead of their binary form, and then return a double. A null operand counts as 0, and any
 * division rounds half-up to a fixed scale. The class also has formatting, parsing and min/max
 * helpers, and calc/compute pass expression strings to ExpressionEvaluate.
 */
package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class NumberUtil {
	/**
	 * Number of decimal places kept by each step of the varargs div chain.
	 */
	private static final int DIV_SCALE = 10;
	/**
	 * Null or zero addends are skipped, so add(null, 0.1, null, 0.2) builds "0.1" plus "0.2" and
	 * returns exactly 0.3 rather than 0.30000000000000004.
	 */
	public static double add(Number v1, Number... v2) {
		if (v1 == null) v1 = 0;
		BigDecimal b1 = new BigDecimal(v1.toString());
		if (v2 != null) {
			for (int i = 0; i < v2.length; i++) {
				if (v2[i] == null) continue;
				if (v2[i].doubleValue() == 0) continue;
				b1 = b1.add(new BigDecimal(v2[i].toString()));
			}
		}
		return b1.doubleValue();
	}

	/**
	 * Same pattern as add, subtracting each non-null, non-zero value from v1 in order.
	 */
	public static double sub(Number v1, Number... v2) throws AppException {
		if (v1 == null) v1 = 0;
		BigDecimal b1 = new BigDecimal(v1.toString());
		if (v2 != null) {
			for (int i = 0; i < v2.length; i++) {
				if (v2[i] == null) continue;
				if (v2[i].doubleValue() == 0) continue;
				b1 = b1.subtract(new BigDecimal(v2[i].toString()));
			}
		}
		return b1.doubleValue();
	}

	/**
	 * Uses primitives, so there is no null handling here, and each factor goes through
	 * Double.toString to keep its decimal digits.
	 */
	public static double mul(double v1, double... v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		for (int i = 0; i < v2.length; i++) {
			b1 = b1.multiply(new BigDecimal(Double.toString(v2[i])));
		}
		return b1.doubleValue();
	}

	/**
	 * Divides left to right, and each quotient is rounded to DIV_SCALE places before it becomes
	 * the next dividend, e.g. div(1233, 44) gives 28.0227272727.
	 */
	public static double div(Number v1, Number... v2) throws AppException {
		for (int i = 0; i < v2.length; i++) {
			v1 = div(v1, v2[i], DIV_SCALE);
		}
		return v1.doubleValue();
	}

	public static double div(Number v1, Number v2, int scale)
			throws AppException {
		if (scale < 0) throw new AppException(
				"The scale must be a positive integer or zero");
		// A zero or null dividend returns 0 before the divisor is checked, so div(0, 0, 2) yields
		// 0 instead of throwing.
		if (v1 == null || v1.doubleValue() == 0) return 0;
		BigDecimal b1 = new BigDecimal(v1.toString());
		if (v2 == null || v2.doubleValue() == 0)
			throw new AppException("除数为空或0");
		BigDecimal b2 = new BigDecimal(v2.toString());
		// Rounds half-up at the requested scale, e.g. 2 / 3 at scale 2 is 0.67.
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static double round(Number v, int scale) throws AppException {
		if (scale < 0) throw new AppException(
				"The scale must be a positive integer or zero");
		if (v == null) return 0;
		// Dividing by 1 with a scale and HALF_UP is the rounding step, e.g. round(2.345, 2) reads
		// "2.345" exactly and returns 2.35.
		BigDecimal b = new BigDecimal(v.toString());
		return b.divide(new BigDecimal("1"), scale, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	public static double round(Number v) throws AppException {
		return round(v, 0);
	}

	public static double ceil(Number v, int scale) throws AppException {
		if (v == null) v = 0;
		// Works in double arithmetic rather than BigDecimal: ceil(1.21, 1) scales to about 12.1,
		// takes the ceiling 13 and divides back to 1.3.
		return (Math.ceil(v.doubleValue() * Math.pow(10, scale))) / Math.pow(10, scale);
	}

	public static double ceil(Number v) throws AppException {
		return ceil(v, 0);
	}

	public static double floor(Number v, int scale) throws AppException {
		if (v == null) v = 0;
		// ROUND_FLOOR rounds toward negative infinity, so floor(-1.25, 1) gives -1.3, not -1.2.
		return new BigDecimal(v.toString()).setScale(scale, BigDecimal.ROUND_FLOOR).doubleValue();
	}

	public static double floor(Number v) throws AppException {
		return floor(v, 0);
	}

	public static String format(Object v, String pattern) {
		DecimalFormat df = new DecimalFormat(pattern);
		return df.format(v);
	}

	public static String formatMoney(Object v, int digit) {
		StringBuffer digitStr = new StringBuffer("");
		for (int i = digit; i > 0; i--) {
			digitStr.append("0");
		}
		// digit 2 builds "#,##0.00", so 1234.5 becomes "1,234.50", while a digit of zero or below
		// leaves "#,##0" with no decimal part.
		return format(v, "#,##0" + (digitStr.toString().equals("") ? "" : ("." + digitStr.toString())));
	}

	public static String formatMoney(Object v) {
		return formatMoney(v, 2);
	}

	public static double toNumber(String v) {
		// Removes grouping commas first, so "1,234.50" parses to 1234.5, the reverse of
		// formatMoney.
		return Double.valueOf(v.replace(",", ""));
	}

	public static String toString(Number v) {
		// Prints up to ten decimals with no grouping and no trailing zeros, e.g. 2.50 becomes
		// "2.5".
		return format(v, "#.##########");
	}

	public static double compareMax(double... v) {
		// Starts from v[0], so at least one value must be passed.
		double result = v[0];
		for (double a : v) {
			if (result < a) result = a;
		}
		return result;
	}

	public static double compareMin(double... v) {
		double result = v[0];
		for (double a : v) {
			if (result > a) result = a;
		}
		return result;
	}

	public static boolean isNumber(String v) {
		try {
			// Turning d/D into x makes Java's double suffix fail, so "1d" is rejected. A null
			// input throws inside the try and yields false.
			Double.valueOf(v.replace("d", "x").replace("D", "x"));
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static boolean isLong(String v) {
		for (int i = 0; i < v.length(); i++) {
			// Only ASCII digits pass, so signs, spaces and decimal points all return false.
			if (!v.substring(i, i + 1).matches("[0-9]")) return false;
		}
		return v.length() > 0;
	}

	public static double calc(String v) throws AppException {
		ExpressionEvaluate eval = new ExpressionEvaluate();
		eval.parse(v);
		return eval.evaluate();
	}

	public static double calc(String v, HashMap<String, Number> m)
			throws AppException {
		ExpressionEvaluate eval = new ExpressionEvaluate();
		eval.parse(v);
		// A variable name with a leading "-" is bound under the bare name. Names missing from m
		// are bound as 0, and empty names are skipped.
		List idx = eval.getVariables();
		for (int i = 0; i < idx.size(); i++) {
			String key = (String) idx.get(i);
			if (ObjectUtil.equals(key, "")) continue;
			String backkey = key;
			if (backkey.substring(0, 1).equals("-"))
				backkey = backkey.substring(1);
			eval.addVariable(backkey, (m.get(backkey) == null ? 0 : m.get(
					backkey).doubleValue()));
		}
		return eval.evaluate();
	}

	public static double compute(Object... args) throws AppException {
		String sql = "";
		for (int i = 0; i < args.length; i++) {
			// Arguments are concatenated into one expression, with null, "" or "null" becoming
			// "0", e.g. compute(2, "*", null) evaluates "2*0".
			sql += ObjectUtil.nvl(args[i], "0");
		}
		return calc(sql);
	}
	
	public static boolean compare(Number v1,String compareFlag,Number v2) throws AppException{
		// Null operands count as 0 on both sides. Any flag outside the six listed operators
		// throws.
		double val1 = v1==null?0:v1.doubleValue();
		double val2 = v2==null?0:v2.doubleValue();
		
		if (ObjectUtil.equals(compareFlag, ">")) {
			return val1>val2;
		}else if (ObjectUtil.equals(compareFlag, ">=")) {
			return val1>=val2;
		}else if (ObjectUtil.equals(compareFlag, "==")) {
			return val1==val2;
		}else if (ObjectUtil.equals(compareFlag, "!=")) {
			return val1!=val2;
		}else if (ObjectUtil.equals(compareFlag, "<")) {
			return val1<val2;
		}else if (ObjectUtil.equals(compareFlag, "<=")) {
			return val1<=val2;
		}
		throw new AppException("比较符号传入错误，必须在（>、>=、==、!=、<、<=）中，传入的为："+compareFlag);
	}
	public static void main(String[] args) throws AppException {
		double a = 50d;
		a = add(div(1233, add(11, 33)), 22);
		Integer b = (int) add(1,2.2);

		HashMap<String, Number> map = new HashMap<String, Number>();
		map.put("aaa123", -10);

		HList _HList = new HList();
		_HList.set("test", "4");
		SysConst.setServerShowSql(true);
		System.out.println(calc("-1+-1",map));
		System.out.println(_HList.calc("test+2*3/2"));
	}
}
