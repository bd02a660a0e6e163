package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.BeanUtil;

import java.lang.reflect.Method;
import java.util.List;

public class EntityUtil {
	/**
	 * 判断指定的持久化实例的指定属性值是否已经存在于列表中,比较采用equals的内容比较方式判断相等。
	 * 
	 * @param objList
	 *            要判断的持久化实例组成的列表，objList成员对象比须是Entity对象
	 * @param colName
	 *            要判断的实例的属性名称（待判断数据）
	 * @param colData
	 *            要判断的实例的对象的属性值（待判断数据）
	 * @return 存在则返回成员索引值，不存在则返回-1
	 * @throws AppException
	 */
	public static int find(List<?> objList, String colName, Object colData)
			throws AppException {
		for (int i = 0; i < objList.size(); i++) {
			Method[] methods = objList.get(i).getClass().getMethods();
			for (int m = 0; m < methods.length; m++) {
				if (methods[m].getName().equalsIgnoreCase("get" + colName)) {
					try {
						Object objData = methods[m].invoke(objList.get(i));
						if (objData != null
								&& ObjectUtil.equals(objData, colData)) {
							return i;
						}
					} catch (Exception e) {
						throw new AppException("判断是否存在时出错！colName:" + colName, e);
					}

				}
			}
		}
		return -1;
	}

	/**
	 * 判断指定的持久化实例的指定属性值是否已经存在于列表中,比较采用equals的内容比较方式判断相等。
	 * 
	 * @param objList
	 *            要判断的持久化实例组成的列表
	 * @param colName
	 *            要判断的实例的属性名称
	 * @param colData
	 *            要判断的实例的对象的属性值
	 * @return 存在则返回对象实例；在不存在则返回null
	 * @throws AppException
	 */
	public static Object get(List<?> objList, String colName, Object colData)
			throws AppException {
		int idx = EntityUtil.find(objList, colName, colData);
		if (idx == -1)
			return null;
		else
			return objList.get(idx);
	}

	/**
	 * 内容拷贝方式. 如果目标持久化实例和源实例都为持久化实例，可直接更新，所有源拷贝到目标可直接.
	 * 
	 * @param objSource
	 *            源持久化实例，可为持久化实例，也可以是普通的JavaBean
	 * @param objTarget
	 *            目标持久化实例，如果该实例为DB层创建的新实例（new操作）则，此方法没有任何意义；只有是已经持久化的实例，此方法才有意义
	 * @return 无
	 * @throws AppException
	 */
	public static void copy(Object objSource, Object objTarget)
			throws AppException {
		BeanUtil.propertyCopy(objSource, objTarget);
	}

	public static void main(String[] args) throws AppException {
		System.out.println("中午".codePointAt(0));
	}
}
