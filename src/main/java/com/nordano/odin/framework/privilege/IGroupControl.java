package com.nordano.odin.framework.privilege;

import com.nordano.odin.framework.privilege.vo.GroupVO;

import java.util.List;

/**
 * 用户组（组织机构）管理
 */
public interface IGroupControl {

	/**
	 * 用户所在的组
	 * 
	 * @return GroupVO列表
	 */
	public List<GroupVO> findGroupByUserId(String userid) throws PrivilegeException;

	/**
	 * 用户所在的组，登录时放入CurrentUser的userGroups
	 * 
	 * @return GroupVO列表
	 */
	public List<GroupVO> getGroupsByUserId(String userid) throws PrivilegeException;
}
