package com.nordano.odin.framework.util;

import com.nordano.odin.framework.AppException;

/**
 * JavaBean属性复制工具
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
	public static void propertyCopy(Object source, Object target) throws AppException {
		com.nordano.odin.framework.privilege.util.BeanUtil.propertyCopy(source, target);
	}

	/**
	 * 把Struts表单（ActionForm）的属性值复制到DTO的同名属性，规则同propertyCopy
	 * 
	 * @param form 表单
	 * @param dto 数据传输对象
	 */
	public static void copyFormBeanToDTO(Object form, Object dto) throws AppException {
		propertyCopy(form, dto);
	}
}
