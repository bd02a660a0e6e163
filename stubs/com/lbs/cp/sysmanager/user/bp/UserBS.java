package com.lbs.cp.sysmanager.user.bp;

/**
 * Stand-in for the CP platform's user service interface com.lbs.cp.sysmanager.user.bp.UserBS
 * (outside code, not served by any registry).
 */
public interface UserBS {
	/**
	 * 修改密码：原密码(passwd)正确时把用户密码改为新密码(newpasswd)
	 */
	public void alterPassword(UserDTO userDTO) throws Exception;

	/**
	 * 重置密码：把用户密码重置为其登录名
	 */
	public void passwdReset(String userid) throws Exception;
}
