package com.lbs.cp.util;

import com.lbs.commons.GlobalNames;

/**
 * Stand-in for the CP platform's com.lbs.cp.util.SysManagerUtil (outside code, not served by any
 * registry).
 */
public class SysManagerUtil {
	/**
	 * 判断登录名是否为超级管理员（GlobalNames.SUPER_USERS中的用户）
	 */
	public static boolean isAdmin(String username) {
		for (int i = 0; i < GlobalNames.SUPER_USERS.length; i++) {
			if (GlobalNames.SUPER_USERS[i].equals(username)) {
				return true;
			}
		}
		return false;
	}
}
