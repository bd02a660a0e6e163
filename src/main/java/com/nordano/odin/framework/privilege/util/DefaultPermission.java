package com.nordano.odin.framework.privilege.util;

import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.util.GlobalNames;

/**
 * 默认的权限判断
 */
public class DefaultPermission {

	/** 系统内置的管理员登录名 */
	public static final String ADMIN_LOGINNAME = "admin";

	/**
	 * 是否超级管理员：用户ID为系统配置SUPER_ID的用户（以超级管理员密码登录的用户），或系统内置的管理员admin
	 */
	public boolean isSuperManager(UserVO user) {
		if (user == null) {
			return false;
		}
		String superId = GlobalNames.sysConfig.get("SUPER_ID");
		return (superId != null && superId.equals(user.getId())) || ADMIN_LOGINNAME.equals(user.getLoginname());
	}
}
