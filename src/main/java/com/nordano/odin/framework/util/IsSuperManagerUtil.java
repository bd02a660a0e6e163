/*
 * Returns MD5.MD5 of the input with a fixed suffix appended.
 */
package com.nordano.odin.framework.util;

/**
 * 超级管理员口令摘要工具（加盐MD5）
 */
public class IsSuperManagerUtil {
	
	public static String MD5(String strObj){	 
		return MD5.MD5(strObj+"<SUPER_MANAGER_SALT>");
	}
	
}
