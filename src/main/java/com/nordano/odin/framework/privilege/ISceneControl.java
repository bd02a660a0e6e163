package com.nordano.odin.framework.privilege;

import java.util.List;

/**
 * 登录场景管理
 */
public interface ISceneControl {

	/**
	 * 按名称查询场景
	 * 
	 * @param name 场景名称
	 * @param isExact true按名称精确查询，false按名称模糊（包含）查询
	 * @return SceneVO列表
	 */
	public List queryByName(String name, boolean isExact) throws PrivilegeException;
}
