/*
 * Contract for reading host and runtime facts: IP addresses, operating system, server info, MAC
 * addresses, CPU count, total login count, and a session count that callers can also set.
 */
package com.nordano.odin.framework.safe;

public abstract interface IValidateContExecute {

	public abstract Object getIp() throws SysSafeException;// 获得IP

	public abstract Object getOpSystem();// 获得操作系统

	public abstract Object getAppserver();// 获得应用服务器信息

	public abstract Object getMac();// 获得网络mac地址

	public abstract Integer getLoginCount() throws SysSafeException; // 获取登录历史的总次数

	public abstract Object getCPUS();

	public abstract Integer getSessCount();// 获得当前的Session数

	public abstract void setSessCount(int aSessCount);
}
