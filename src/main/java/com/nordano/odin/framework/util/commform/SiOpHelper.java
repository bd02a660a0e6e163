/*
 * Holds a declare-log table name per thread. get returns null on any thread that never called set.
 */
package com.nordano.odin.framework.util.commform;

/**
 * 在当前线程中保存申报日志表名的辅助类
 */
public class SiOpHelper {

	private static final ThreadLocal<String> DECLARELOG_HOLDER = new ThreadLocal<String>();  
	
	public static String getDeclarelog() {
		return  DECLARELOG_HOLDER.get();  
	}

	/**
	 * 设置当前线程的申报日志表名
	 * @param name
	 */
	public static void setDeclarelog(String name) {
		DECLARELOG_HOLDER.set(name);
	}
}
