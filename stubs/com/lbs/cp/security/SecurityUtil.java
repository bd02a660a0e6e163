package com.lbs.cp.security;

import com.nordano.odin.framework.util.MD5;

/**
 * Stand-in for the CP platform's com.lbs.cp.security.SecurityUtil (outside code, not served by any
 * registry). Passwords in SYSUSER are stored as the project's MD5 digest (MD5.MD5, as
 * InsiisCommBusinessSys.commAddUser stores them), so the digest is taken the same way here.
 */
public class SecurityUtil {
	/**
	 * 取字符串的MD5摘要
	 */
	public static String doMD5(String str) {
		return MD5.MD5(str);
	}
}
