package com.nordano.odin.framework.util;

import com.nordano.odin.framework.AppException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/** 年-月-日 格式 */
	private static final String DATE_PATTERN = "yyyy-MM-dd";

	/** 年-月-日 时:分:秒 格式 */
	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 两个日期相差的天数（按日历日计，不计时间部分）：to在from之后为正数
	 */
	public static int getDaysBetween(Date from, Date to) throws AppException {
		if (from == null || to == null) {
			throw new AppException("计算相差天数的日期为空！");
		}
		return (int) (toLocalDate(to).toEpochDay() - toLocalDate(from).toEpochDay());
	}

	/**
	 * 日期加上days天
	 */
	public static Date addDays(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	/**
	 * 格式化为 yyyy-MM-dd
	 */
	public static String formatDate(Date date) {
		return dateToString(date, DATE_PATTERN);
	}

	/**
	 * 格式化为 yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDateTime(Date date) {
		return dateToString(date, DATE_TIME_PATTERN);
	}

	/**
	 * 按pattern格式化日期
	 */
	public static String dateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 解析 yyyy-MM-dd HH:mm:ss 格式的日期时间
	 */
	public static Date parseDateTime(String dateTime) throws AppException {
		try {
			return new SimpleDateFormat(DATE_TIME_PATTERN).parse(dateTime);
		} catch (ParseException e) {
			throw new AppException("日期时间格式不正确：" + dateTime, e);
		}
	}

	/**
	 * 日期串（yyyy-MM-dd、yyyy/MM/dd或yyyyMMdd，可带时间部分）转为yyyyMMdd形式的数字，如2012-05-02为20120502
	 */
	public static Long strDateToNum(String date) throws AppException {
		String d = date.trim();
		int end = d.indexOf(' ');
		if (end == -1) {
			end = d.indexOf('T');
		}
		if (end > 0) {
			d = d.substring(0, end);
		}
		String[] patterns = { DATE_PATTERN, "yyyy/MM/dd", "yyyyMMdd" };
		for (int i = 0; i < patterns.length; i++) {
			SimpleDateFormat format = new SimpleDateFormat(patterns[i]);
			format.setLenient(false);
			try {
				return Long.valueOf(dateToString(format.parse(d), "yyyyMMdd"));
			} catch (ParseException e) {
			}
		}
		throw new AppException("日期格式不正确：" + date);
	}

	private static LocalDate toLocalDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}
}
