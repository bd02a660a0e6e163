package com.nordano.odin.framework.privilege.util;

import com.nordano.odin.framework.privilege.PrivilegeException;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象属性复制工具（实体与值对象之间）
 */
public class BeanUtil {

	private BeanUtil() {
	}

	/**
	 * 把源对象的属性值复制到目标对象的同名属性：源对象可读、目标对象可写且类型相容的属性才复制，
	 * 其它属性不变
	 * 
	 * @param source 源对象
	 * @param target 目标对象
	 */
	public static void propertyCopy(Object source, Object target) throws PrivilegeException {
		try {
			Map<String, PropertyDescriptor> sourceProps = new HashMap<String, PropertyDescriptor>();
			for (PropertyDescriptor pd : Introspector.getBeanInfo(source.getClass()).getPropertyDescriptors()) {
				if (pd.getReadMethod() != null && pd.getPropertyType() != null) {
					sourceProps.put(pd.getName(), pd);
				}
			}
			for (PropertyDescriptor pd : Introspector.getBeanInfo(target.getClass()).getPropertyDescriptors()) {
				PropertyDescriptor spd = sourceProps.get(pd.getName());
				if (spd == null || pd.getWriteMethod() == null || pd.getPropertyType() == null
						|| !isAssignable(pd.getPropertyType(), spd.getPropertyType())) {
					continue;
				}
				Object value = spd.getReadMethod().invoke(source);
				if (value == null && pd.getPropertyType().isPrimitive()) {
					continue;
				}
				pd.getWriteMethod().invoke(target, value);
			}
		} catch (Exception e) {
			throw new PrivilegeException("复制对象属性时发生异常：" + e.getMessage(), e);
		}
	}

	/**
	 * 类型from的值能否赋给类型to（基本类型与其包装类视为相同）
	 */
	private static boolean isAssignable(Class to, Class from) {
		return wrap(to).isAssignableFrom(wrap(from));
	}

	private static Class wrap(Class c) {
		if (!c.isPrimitive()) {
			return c;
		}
		if (c == Integer.TYPE) {
			return Integer.class;
		} else if (c == Long.TYPE) {
			return Long.class;
		} else if (c == Short.TYPE) {
			return Short.class;
		} else if (c == Boolean.TYPE) {
			return Boolean.class;
		} else if (c == Double.TYPE) {
			return Double.class;
		} else if (c == Float.TYPE) {
			return Float.class;
		} else if (c == Byte.TYPE) {
			return Byte.class;
		} else if (c == Character.TYPE) {
			return Character.class;
		}
		return c;
	}
}
