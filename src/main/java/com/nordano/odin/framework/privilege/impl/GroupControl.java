package com.nordano.odin.framework.privilege.impl;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.IGroupControl;
import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.util.PrivilegeUtil;
import com.nordano.odin.framework.privilege.vo.GroupVO;

import java.util.List;

import org.hibernate.HibernateException;

/**
 * 用户组管理：表SMT_GROUP，用户与组的对应见表SMT_USERGROUPREF
 */
public class GroupControl implements IGroupControl {

	public List<GroupVO> findGroupByUserId(String userid) throws PrivilegeException {
		try {
			List list = HBUtil.getHBSession().getSession()
					.createQuery("select g from SmtGroup g, SmtUsergroupref r where r.groupid=g.groupid and r.userid=:userid order by g.groupid")
					.setString("userid", userid).list();
			return PrivilegeUtil.getVOList(list, GroupVO.class);
		} catch (HibernateException e) {
			throw new PrivilegeException("查询用户所在的组时发生异常！", e);
		}
	}

	public List<GroupVO> getGroupsByUserId(String userid) throws PrivilegeException {
		return findGroupByUserId(userid);
	}
}
