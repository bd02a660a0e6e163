package com.lbs.leaf.cp.util;

import com.lbs.cp.sysmanager.entity.SysUser;
import com.lbs.leaf.CurrentUser;

/**
 * Stand-in for the Leaf/CP platform's com.lbs.leaf.cp.util.SysUtil (outside code, not served by
 * any registry). The current user of the thread is the one the project caches with
 * util.SysUtil.setCacheCurrentUser; the platform's view of it carries the user row (userid = the
 * project's user id, username = its login name).
 */
public class SysUtil {
	/**
	 * 取当前线程缓存的用户，没有时返回null
	 */
	public static CurrentUser getCacheCurrentUser() {
		com.nordano.odin.framework.util.CurrentUser cached = com.nordano.odin.framework.util.SysUtil
				.getCacheCurrentUser();
		if (cached == null || cached instanceof CurrentUser) {
			return (CurrentUser) cached;
		}
		SysUser user = new SysUser();
		user.setUserid(cached.getId());
		user.setUsername(cached.getLoginname());
		CurrentUser currentUser = new CurrentUser();
		currentUser.setUser(user);
		currentUser.setName(cached.getName());
		currentUser.setIp(cached.getIplist());
		return currentUser;
	}
}
