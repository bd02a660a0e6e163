package com.nordano.odin.framework.privilege;

import com.nordano.odin.framework.privilege.vo.UserVO;

import java.util.List;

/**
 * 用户管理
 */
public interface IUserControl {

	/**
	 * 按登录名查询用户
	 * 
	 * @param loginname 登录名
	 * @param isExact true按登录名精确查询，false按登录名模糊（包含）查询
	 * @return UserVO列表
	 */
	public List queryByName(String loginname, boolean isExact) throws PrivilegeException;

	/**
	 * 按用户ID查询用户，不存在时返回null
	 */
	public UserVO findUserByUserId(String userid) throws PrivilegeException;

	/**
	 * 新增用户：生成用户ID，密码保存其MD5摘要
	 */
	public void saveUser(UserVO user) throws PrivilegeException;
}
