package com.lbs.commons;

/**
 * Stand-in for the Leaf/CP platform's constants com.lbs.commons.GlobalNames (outside code, not
 * served by any registry). The session and request keys are the project's own
 * (util.GlobalNames), so what the platform code stores is what the project's filters read.
 */
public class GlobalNames {
	/** request/session属性：错误信息 */
	public static final String EXCEPTION_KEY = com.nordano.odin.framework.util.GlobalNames.EXCEPTION_KEY;
	/** session属性：当前用户 */
	public static final String CURRENT_USER = com.nordano.odin.framework.util.GlobalNames.CURRENT_USER;
	/** session属性：当前用户的功能列表 */
	public static final String FUNCTION_LIST = com.nordano.odin.framework.util.GlobalNames.FUNCTION_LIST;
	/** 超级管理员的登录名（项目中管理员的登录名为admin） */
	public static String[] SUPER_USERS = { "admin" };
}
