package com.lbs.leaf.util.excel.dataconvert;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the Leaf platform's Excel date converter
 * com.lbs.leaf.util.excel.dataconvert.DateConverter (outside code, not served by any registry).
 * Turns a java.util.Date cell value into the text "yyyy-MM-dd".
 */
public class DateConverter {

	/** 转换的类型 */
	public Class getType() {
		return Date.class;
	}

	/** 日期转为"yyyy-MM-dd"，null转为空串 */
	public String convert(Object value) {
		if (value == null) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
	}
}
