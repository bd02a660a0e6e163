package com.nordano.odin.framework.privilege.util;

import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.util.MD5;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 摘要（hashcode）工具：对对象或JavaBean的内容做MD5摘要（util.MD5）
 */
public class HashCodeUtil {

	/** 不参与JavaBean摘要的属性：存放摘要值本身的属性 */
	private static final String HASHCODE_PROPERTY = "hashCode";

	private HashCodeUtil() {
	}

	/**
	 * 对象内容（其字符串形式）的摘要
	 */
	public static String getObjectHashCode(Object obj) {
		return digest(String.valueOf(obj));
	}

	/**
	 * JavaBean内容的摘要：各可读属性（class与hashCode除外）按名称排序，以“名称=值;”连接后摘要。
	 * 值为null时按空串计，日期按毫秒数计，Map按键排序后的“键=值,”计
	 */
	public static String getBeanHashCode(Object bean) throws PrivilegeException {
		Map<String, String> values = new TreeMap<String, String>();
		try {
			for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
				if (pd.getReadMethod() == null || "class".equals(pd.getName())
						|| HASHCODE_PROPERTY.equals(pd.getName())) {
					continue;
				}
				values.put(pd.getName(), valueString(pd.getReadMethod().invoke(bean)));
			}
		} catch (Exception e) {
			throw new PrivilegeException("计算对象摘要时发生异常：" + e.getMessage(), e);
		}
		StringBuffer content = new StringBuffer();
		for (Iterator<Map.Entry<String, String>> it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, String> entry = it.next();
			content.append(entry.getKey()).append('=').append(entry.getValue()).append(';');
		}
		return digest(content.toString());
	}

	/**
	 * 校验JavaBean内容的摘要是否为hashCode
	 */
	public static boolean validateHashCode(Object bean, String hashCode) throws PrivilegeException {
		return getBeanHashCode(bean).equals(hashCode);
	}

	private static String valueString(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof Date) {
			return String.valueOf(((Date) value).getTime());
		}
		if (value instanceof Map) {
			Map<String, String> sorted = new TreeMap<String, String>();
			for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				sorted.put(String.valueOf(entry.getKey()), valueString(entry.getValue()));
			}
			StringBuffer sb = new StringBuffer();
			for (Iterator<Map.Entry<String, String>> it = sorted.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, String> entry = it.next();
				sb.append(entry.getKey()).append('=').append(entry.getValue()).append(',');
			}
			return sb.toString();
		}
		return value.toString();
	}

	private static String digest(String content) {
		return MD5.MD5(content);
	}
}
