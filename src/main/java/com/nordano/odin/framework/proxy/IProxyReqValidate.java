package com.nordano.odin.framework.proxy;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.privilege.PrivilegeException;

/**
 * 代理功能节点反回前的有效性验证
 */
public interface IProxyReqValidate {

	/**
	 * 有效检测时间差
	 */
	public static int EFFECT_DATE_BALANCE = 5000;

	/**
	 * 传输对象
	 * 
	 * @param obj
	 * @throws PrivilegeException
	 */
	public boolean valiateReq(ProxyTransObject obj) throws AppException,
			PrivilegeException;
}
