package com.nordano.odin.framework.privilege;

import com.nordano.odin.framework.privilege.vo.AppVO;

import java.util.List;
import java.util.Map;

/**
 * 应用管理（代理访问时的主应用与本地应用）
 */
public interface IAppControl {

	/**
	 * 按名称查询应用：名称为appName的应用在前，其后是以它为主应用的各个应用
	 * 
	 * @param appName 应用名称（上下文路径）
	 * @param params 调用方的附加信息（如代理传输对象pto），查询不使用
	 * @return AppVO列表
	 */
	public List query(String appName, Map params) throws PrivilegeException;

	/**
	 * 按应用ID查询应用，不存在时返回null
	 */
	public AppVO queryById(String appid) throws PrivilegeException;
}
