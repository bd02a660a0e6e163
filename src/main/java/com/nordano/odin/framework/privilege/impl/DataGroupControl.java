package com.nordano.odin.framework.privilege.impl;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.IDataGroupControl;
import com.nordano.odin.framework.privilege.entity.SmtDatagroup;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.SysUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * 数据组管理：用户的数据组为其所在的用户组（SMT_USERGROUPREF、SMT_GROUP）
 */
public class DataGroupControl implements IDataGroupControl {

	/** 登录时放入当前用户其它信息中的数据组的键 */
	public static final String DATA_GROUP_KEY = "dataGroup";

	public List<SmtDatagroup> getAllDataGroupByUserId(String userid, boolean includeChildren) throws RadowException {
		try {
			Session session = HBUtil.getHBSession().getSession();
			List list = session
					.createQuery("select d from SmtDatagroup d, SmtUsergroupref r where r.groupid=d.id and r.userid=:userid order by d.id")
					.setString("userid", userid).list();
			Map<String, SmtDatagroup> groups = new LinkedHashMap<String, SmtDatagroup>();
			for (int i = 0; i < list.size(); i++) {
				SmtDatagroup g = (SmtDatagroup) list.get(i);
				groups.put(g.getId(), g);
			}
			if (includeChildren) {
				List<String> parents = new ArrayList<String>(groups.keySet());
				while (!parents.isEmpty()) {
					List children = session.createQuery("from SmtDatagroup d where d.parent in (:parents) order by d.id")
							.setParameterList("parents", parents).list();
					parents = new ArrayList<String>();
					for (int i = 0; i < children.size(); i++) {
						SmtDatagroup g = (SmtDatagroup) children.get(i);
						if (!groups.containsKey(g.getId())) {
							groups.put(g.getId(), g);
							parents.add(g.getId());
						}
					}
				}
			}
			return new ArrayList<SmtDatagroup>(groups.values());
		} catch (HibernateException e) {
			throw new RadowException("查询用户的数据组时发生异常！", e);
		}
	}

	public List<SmtDatagroup> getCueUserDataGroupInfo() throws RadowException {
		CurrentUser user = SysUtil.getCacheCurrentUser();
		List<SmtDatagroup> groups = (List<SmtDatagroup>) user.getUserOtherInfo().get(DATA_GROUP_KEY);
		if (groups == null) {
			groups = getAllDataGroupByUserId(user.getId(), true);
		}
		return groups;
	}
}
