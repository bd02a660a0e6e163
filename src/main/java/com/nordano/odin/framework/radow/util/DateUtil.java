/*
 * Converts between Date and strings in fixed patterns, and does month arithmetic on integers
 * encoded as year*100+month. Every call builds a new SimpleDateFormat, so no formatter is shared
 * between threads. toDate(String) tries three patterns in turn, and getYM, addMonths and
 * monthsBetween all work through the year*100+month encoding.
 */
package com.nordano.odin.framework.radow.util;

import com.nordano.odin.framework.AppException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	private static final String DATE_PATTERN = "yyyy-MM-dd";

	private static final String COMPACT_DATE_PATTERN = "yyyyMMdd";

	private static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static final String MILLIS_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

	/**
	 * 获取当前时间字符串
	 * 
	 * @return
	 */
	public static String now() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MILLIS_PATTERN);
		return simpleDateFormat.format(new Date());
	}

	/**
	 * 将date换为字符串
	 * 
	 * @param date
	 *            date
	 * @param pattern
	 *            时间格式
	 * @return
	 */
	public static String toString(Date date, String pattern) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		return simpleDateFormat.format(date);
	}

	/**
	 * 将date换为字符串
	 * 
	 * @param date
	 *            date
	 * @return
	 */
	public static String toString(Date date) {
		return toString(date, DATETIME_PATTERN);
	}

	/**
	 * 将字符串换为date
	 * 
	 * @param dateString
	 *            String
	 * @param pattern
	 *            时间格式
	 * @return
	 * @throws AppException
	 */
	public static Date toDate(String dateString, String pattern)
			throws AppException {
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
			// SimpleDateFormat is lenient by default and may stop before the end of the text, so
			// trailing text is ignored and out-of-range fields roll over into the next unit.
			return simpleDateFormat.parse(dateString);
		} catch (ParseException e) {
			throw new AppException("日期转换错误", e);
		}
	}

	public static Date toDate(String dateString) throws AppException {
		// 页面经json传来的日期时间可能以T分隔日期和时间
		dateString = dateString.replace("T", " ");
		// The patterns run from most to least specific, and each failure falls through to the
		// next; a null input throws NullPointerException at the replace above, before any pattern
		// is tried.
		try {
			return toDate(dateString, DATETIME_PATTERN);
		} catch (AppException e) {
			try {
				return toDate(dateString, DATE_PATTERN);
			} catch (AppException e1) {
				try {
					return toDate(dateString, COMPACT_DATE_PATTERN);
				} catch (AppException e2) {
					e2.printStackTrace();
					throw new AppException("日期转换出错！" + "source:" + dateString, e2);
				}
			}
		}
	}
	/**
	 * 从date字符串中获得yyyyMM
	 * 
	 * @param dateString
	 *            String
	 * @return
	 */
	public static Integer getYM(String dateString)
			throws AppException {
		// A null input passes through as null; any other string that no pattern can parse raises
		// AppException from toDate.
		if ( dateString == null )
			return null ;
		return getYM(toDate(dateString));
	}

	/**
	 * 从date中获得yyyyMM
	 * 
	 * @param date
	 * @return
	 */
	public static Integer getYM(Date date) {
		if ( date == null )
			return null ;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, hence the +1; for year Y and June the result is Y*100+6.
		int month = calendar.get(Calendar.MONTH) + 1;
		return new Integer(year * 100 + month);
	}
	
	/**
	 * 年月加减
	 * @param ym
	 * @param addmonth
	 * @return
	 */
	public static int addMonths(int ym,int addmonth){
		// Starts from the current time, but only the year, the month and day 1 set below affect
		// the returned value.
		Calendar calendar = Calendar.getInstance();
		
		calendar.set(Calendar.YEAR,ym / 100 );
		// ym % 100 - 1 turns the 1-based month into Calendar's 0-based one; for example, Y*100+12
		// becomes month 11, and adding one month then yields (Y+1)*100+1.
		calendar.set(Calendar.MONTH, ym % 100 -1);
		// The day is pinned to 1 before adding, so moving from a long month into a shorter one can
		// never spill into the month after.
		calendar.set( Calendar.DATE, 1);
		calendar.add( Calendar.MONTH, addmonth);
		return getYM(calendar.getTime());
	}
	/**
	 * 日期加减
	 * @param date
	 * @param addmonth
	 * @return
	 */
	public static Date addMonths(Date date,int addmonth){
		Calendar calendar = Calendar.getInstance();
		
		calendar.setTime(date);
		// Calendar.add clamps the day to the target month's length; for example, the 31st moved
		// one month into a 30-day month lands on the 30th.
		calendar.add( Calendar.MONTH, addmonth);
		return calendar.getTime(); 
	}
	
	/**
	 * 返回两个月份中间的月数
	 * @param ym1
	 * @param ym2
	 * @return
	 */
	public static int monthsBetween(int ym1,int ym2){
		// Each value is turned into a month count, year*12+month, before subtracting; for example,
		// Y*100+11 and (Y+1)*100+2 give 3, and the result is negative when ym2 is earlier.
		return ((ym2/100)*12 + ym2%100) - ((ym1/100)*12 + ym1%100);
	}
	
	public static int monthsBetween(Date date1,Date date2){
		// The day of month is ignored, so any two days in the same month give 0; a null date makes
		// getYM return null, and unboxing it throws NullPointerException.
		return monthsBetween(getYM(date1),getYM(date2));
	}
	
	/**
	 * 检查能否转换格式为"yyyyMMdd"
	 * @param dateString
	 * @return
	 * @throws AppException 
	 */
    public static boolean checkDate(String dateString) throws AppException {
    	// The round trip rejects strings that the lenient parser accepts but normalizes; a month
    	// of 13, for example, rolls into the next year, formats differently and gives false. An
    	// unparseable string throws AppException instead.
    	Date date = toDate(dateString,"yyyyMMdd");
    	String str = toString(date,"yyyyMMdd");
    	if ( str.equals(dateString))
    		return true;
    	else 
    		return false;
	}
}
