package com.lbs.leaf;

import java.io.Serializable;

/**
 * Stand-in for the Leaf platform's persistence interface com.lbs.leaf.IPersistence (outside code,
 * not served by any registry). Each call is written at once: inside the current transaction when
 * one is open, otherwise in its own committed transaction.
 */
public interface IPersistence {
	/** 保存对象（新增） */
	public void saveObj(Object obj);

	/** 按主键取对象，不存在时返回null */
	public Object retrieveObj(Class clazz, Serializable id);

	/** 更新对象 */
	public void updateObj(Object obj);
}
