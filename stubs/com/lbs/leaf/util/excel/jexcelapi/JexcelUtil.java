package com.lbs.leaf.util.excel.jexcelapi;

import com.lbs.leaf.util.excel.dataconvert.DateConverter;

import java.util.Hashtable;
import java.util.Map;

/**
 * Stand-in for the Leaf platform's Excel helper com.lbs.leaf.util.excel.jexcelapi.JexcelUtil
 * (outside code, not served by any registry). Keeps the to-string converters registered per value
 * type for writing cells.
 */
public class JexcelUtil {
	private static final Map toStringConverters = new Hashtable();

	/**
	 * 注册某类型的值写入EXCEL时转为字符串的转换器
	 */
	public static void registerToStringConverter(DateConverter converter) {
		toStringConverters.put(converter.getType(), converter);
	}
}
