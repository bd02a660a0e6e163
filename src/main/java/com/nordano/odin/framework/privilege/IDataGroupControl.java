package com.nordano.odin.framework.privilege;

import com.nordano.odin.framework.privilege.entity.SmtDatagroup;
import com.nordano.odin.framework.radow.RadowException;

import java.util.List;

/**
 * 数据组（数据权限范围）管理：用户的数据组为其所在的用户组
 */
public interface IDataGroupControl {

	/**
	 * 用户的数据组
	 * 
	 * @param userid 用户ID
	 * @param includeChildren 是否包含各级下级组
	 */
	public List<SmtDatagroup> getAllDataGroupByUserId(String userid, boolean includeChildren) throws RadowException;

	/**
	 * 当前登录用户的数据组（含各级下级组）：取登录时放入当前用户其它信息中的“dataGroup”，没有时查询
	 */
	public List<SmtDatagroup> getCueUserDataGroupInfo() throws RadowException;
}
