package com.nordano.odin.framework.privilege;

import com.nordano.odin.framework.privilege.vo.UserVO;

import java.util.List;

/**
 * 资源（系统功能）管理
 */
public interface IResourceControl {

	/**
	 * 用户在场景中可使用的功能：超级管理员为全部功能，其他用户为授予本人及所在组的角色所拥有的功能，
	 * 连同这些功能的各级上级功能（菜单目录），按排序号排列
	 * 
	 * @param user 用户
	 * @param sceneid 登录场景ID，场景须存在
	 * @param includePublic 是否同时包含公共功能（publicflag为1）
	 * @return FunctionVO列表
	 */
	public List getUserFunctions(UserVO user, String sceneid, boolean includePublic) throws PrivilegeException;

	/**
	 * 公共资源：公共标志为1（公共）或2（半公共）的功能
	 * 
	 * @return ResourceVO列表
	 */
	public List getPublicResource() throws PrivilegeException;
}
