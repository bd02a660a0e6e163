package com.nordano.odin.framework.privilege.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期解析工具
 */
public class DateUtil {

	private DateUtil() {
	}

	/**
	 * 解析“yyyy-MM-dd”格式的日期
	 */
	public static Date parseDate(String date) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd").parse(date);
	}

	/**
	 * 解析“yyyy-MM-dd HH:mm:ss”格式的日期时间
	 */
	public static Date parseDateTime(String dateTime) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
	}
}
