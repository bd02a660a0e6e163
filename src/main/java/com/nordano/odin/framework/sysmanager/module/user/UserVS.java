package com.nordano.odin.framework.sysmanager.module.user;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.nordano.odin.framework.sysmanager.business.user.UserBS;
import com.nordano.odin.framework.sysmanager.business.user.UserDTO;

/**
 * 用户管理模块的VS类
 */
public class UserVS extends VSSupport {

	/**
	 * 删除用户信息
	 * 
	 * @param userId
	 * @return boolean
	 * @throws AppException
	 */
	public boolean delete(final String userId) throws AppException {

		UserBS userBS = new UserBS();
		return userBS.deleteUser(userId);

	}
	

	/**
	 * 添加或修改用户
	 * 
	 * @param dto
	 * @return boolean
	 * @throws AppException
	 */
	public boolean addOrEditUser(UserDTO dto) throws AppException {
		UserBS userBS = new UserBS();
		return userBS.addOrEditUser(dto);
	}
}
