/*
 * Performs decimal arithmetic on doubles by building a BigDecimal from each operand's
 * Double.toString text and returning a double, and adds formatting, parsing, min/max and
 * null-aware comparison helpers. The varargs add, sub, mul and div fold the extra operands left to
 * right into the first one, while div and round reject a negative scale with AppException and
 * round half up.
 */
package com.nordano.odin.framework.radow.util;

import com.nordano.odin.framework.AppException;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数值的操作类
 * 
 * 
 */
public class NumberUtil {
	
	 //默认除法运算精度 
	private static final int DEFAULT_SCALE = 10; 
	
	/**
	 * 加
	 * @param addend
	 * @param pal
	 * @return
	 */
    public static double add(double addend, double... pal) {
       // Building from Double.toString instead of new BigDecimal(double) keeps the short decimal
       // text, so add(0.1, 0.2) sums 0.1 and 0.2 exactly and returns 0.3, not 0.30000000000000004.
       BigDecimal big = new BigDecimal(Double.toString(addend));
    	
       for(int i=0; i<pal.length; i++) {
    	   BigDecimal addother = new BigDecimal(Double.toString(pal[i]));
    	   big = big.add(addother);
       }
       return big.doubleValue(); 
    }
    
    /**
	 * 减
	 * @param minuend
	 * @param pal
	 * @return
	 */
    public static double sub(double minuend, double... pal) {
       BigDecimal big = new BigDecimal(Double.toString(minuend));
       for(int i=0; i<pal.length; i++){
    	   BigDecimal addother = new BigDecimal(Double.toString(pal[i]));
           big = big.subtract(addother);
       }
    	return big.doubleValue(); 
    }
    
    /**
	 * 乘
	 * @param multiplicand
	 * @param pal
	 * @return
	 */
	public static double mul(double multiplicand, double... pal){
		BigDecimal big = new BigDecimal(Double.toString(multiplicand));
		for(int i=0; i<pal.length; i++) {
			BigDecimal addother = new BigDecimal(Double.toString(pal[i]));
			big = big.multiply(addother);
		}
  		return big.doubleValue();
	}
	
	 /**  
     * 提供（相对）精确的除法运算，依次除以各除数。当发生除不尽的情况时，   
     * 精确到小数点以后10位，以后的数字四舍五入。   
     *  
     * @param dividend  
     *            被除数   
     * @param pal  
     *            除数   
     * @return 商   
     * @throws AppException
     */   
    public static double div(double dividend, double... pal) throws AppException {
    	double v1=dividend;
    	double v2;
    	// Each step goes through the three-argument div and is rounded to DEFAULT_SCALE places
    	// before the next step, so div(1, 3, 3) gives 0.3333333333 / 3 = 0.1111111111; with no
    	// divisors the dividend comes back as given.
    	for(int i=0; i<pal.length; i++) {
    		v2=pal[i];
    		v1=div(v1,v2,DEFAULT_SCALE);
    	}
    	return v1; 
    }
	
	 /**  
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指   
     * 定精度，以后的数字四舍五入。   
     *  
     * @param v1  
     *            被除数   
     * @param v2  
     *            除数   
     * @param scale  
     *            表示表示需要精确到小数点以后几位。   
     * @return 两个参数的商   
     * @throws AppException
     */   
    public static double div(double v1, double v2, int scale) throws AppException {
    	if (scale < 0) {
            throw new AppException("The scale must be a positive integer or zero");   
        }
    	
        // A fixed scale with HALF_UP makes non-terminating quotients finite; a zero divisor makes
        // divide throw ArithmeticException, and NaN or infinite inputs fail in the BigDecimal
        // constructor.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue(); 
    }
    
    /**  
     * 提供指定数值的（相对）精确的四舍五入运算。  
     *   
     * @param v  
     *            需要四舍五入的数字   
     * @param scale  
     *            小数点后保留几位   
     * @throws AppException
     */   
    public static double round(double v, int scale) throws AppException{   
        if (scale < 0) {   
            throw new AppException("The scale must be a positive integer or zero");   
        }   
        BigDecimal b = new BigDecimal(Double.toString(v));   
        BigDecimal one = new BigDecimal("1");   
        // Dividing by one only rescales, so round(2.345, 2) rounds the decimal text 2.345 half up
        // to 2.35.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
	
	public static String format(Object value, String formatStr) {
		DecimalFormat format = new DecimalFormat(formatStr);
		return format.format(value);
	}
	
	/**
	 * 转换为金额的形式
	 * @param value
	 * @param xs 保留的小数点位数
	 */
	public static String formatMoney(Object value, int xs){
		StringBuffer suffix = new StringBuffer("");
		// Builds one zero per decimal place; a zero or negative xs leaves the suffix empty, and
		// the pattern then gets no decimal point.
		while (xs>0){
			suffix.append("0");
			--xs;
		}
		// For example, formatMoney(1234.5, 2) uses "#,##0.00" and returns "1,234.50"; the pattern
		// always keeps at least one integer digit.
		return format(value, "#,##0" + (suffix.toString().equals("") ? "" : "." + suffix.toString()));
	}
	
	/**
	 * 转换为金额的形式，保留2位小数
	 * @param value
	 */
	public static String formatMoney(Object value){
		return formatMoney(value, 2);
	}
	
	public static double toNumber(String str) {   
	    // Grouping commas are stripped before parsing, so "1,234.5" becomes 1234.5; unparsable
	    // text throws NumberFormatException and null throws NullPointerException.
	    return Double.valueOf(str.replace(",", ""));
	}
	
	public static String toString(Number number) {
		return format(number, "#.##########");
	}

	/**
	 * 比较,取大值
	 * @param vs
	 * @return
	 */
	public static double compareMax(double... vs) {
		// Starts from the first element, so calling with no arguments throws
		// ArrayIndexOutOfBoundsException.
		double vout = vs[0];
		for(double v : vs) {
			if (vout < v) {
				vout = v;
			}
		}
		return vout;
	}
	
	/**
	 * 比较,取小值
	 * @param vs
	 * @return
	 */
	public static double compareMin(double... vs) {
		double vout = vs[0];
		for (double v : vs) {
			if(vout > v) {
				vout = v;
			}
		}
		return vout;
	}
	
	/**
	 * 判断是否为数值
	 * @param value
	 * @return
	 */
	public static boolean isNumber(String value) {
		try {
			// Any text Double.valueOf accepts counts, including "NaN", "1e3" and a padded " 12 ";
			// null raises an exception that is caught, giving false.
			Double.valueOf(value);
			return true;
		}catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 判断对象参数是否大于指定数
	 * @param v1
	 * @param v2
	 * @return
	 */
	public static boolean isGreater(Number v1, Number v2) {
		if (v1 == null || v2 == null) {
			return false;
		}
		return v1.doubleValue() > v2.doubleValue();
	}
	
	/**
	 * 判断对象参数是否大于等于指定数
	 * @param v1
	 * @param v2
	 * @return
	 */
	public static boolean isGreaterOrEquals(Number v1, Number v2) {
		// Two nulls count as equal and so satisfy the comparison, while one null alone fails it;
		// isGreater and isLess return false for any null.
		if (v1 == null && v2 == null) {
			return true;
		}
		if (v1 == null || v2 == null) {
			return false;
		}
		return v1.doubleValue() >= v2.doubleValue();
	}
	
	/**
	 * 判断对象参数是否小于指定数
	 * @param v1
	 * @param v2
	 * @return
	 */
	public static boolean isLess(Number v1, Number v2) {
		if (v1 == null || v2 == null) {
			return false;
		}
		return v1.doubleValue() < v2.doubleValue();
	}
	
	/**
	 * 判断对象参数是否小于等于指定数
	 * @param v1
	 * @param v2
	 * @return
	 */
	public static boolean isLessOrEquals(Number v1, Number v2) {
		if (v1 == null && v2 == null) {
			return true;
		}
		if (v1 == null || v2 == null) {
			return false;
		}
		return v1.doubleValue() <= v2.doubleValue();
	}

}
