package com.nordano.odin.framework.privilege.impl;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.IResourceControl;
import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.entity.SmtFunction;
import com.nordano.odin.framework.privilege.entity.SmtScene;
import com.nordano.odin.framework.privilege.util.DefaultPermission;
import com.nordano.odin.framework.privilege.util.PrivilegeUtil;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.privilege.vo.ResourceVO;
import com.nordano.odin.framework.privilege.vo.UserVO;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * 资源（系统功能）管理：表SMT_FUNCTION；用户的功能经授予用户或其所在组的角色（SMT_ACT）
 * 及角色拥有的功能（SMT_ACL）得到
 */
public class ResourceControl implements IResourceControl {

	public List getUserFunctions(UserVO user, String sceneid, boolean includePublic) throws PrivilegeException {
		try {
			Session session = HBUtil.getHBSession().getSession();
			if (session.get(SmtScene.class, sceneid) == null) {
				throw new PrivilegeException("场景" + sceneid + "不存在！");
			}
			List functions;
			if (new DefaultPermission().isSuperManager(user)) {
				functions = session.createQuery("from SmtFunction f").list();
			} else {
				String hql = "from SmtFunction f where f.functionid in (select l.resourceid from SmtAcl l, SmtAct a"
						+ " where l.roleid=a.roleid and (a.objectid=:userid or a.objectid in"
						+ " (select r.groupid from SmtUsergroupref r where r.userid=:userid)))";
				if (includePublic) {
					hql += " or f.publicflag='1'";
				}
				functions = session.createQuery(hql).setString("userid", user.getId()).list();
			}
			return PrivilegeUtil.getVOList(PrivilegeUtil.withParents(functions), FunctionVO.class);
		} catch (HibernateException e) {
			throw new PrivilegeException("查询用户的功能时发生异常！", e);
		}
	}

	public List getPublicResource() throws PrivilegeException {
		try {
			List functions = HBUtil.getHBSession().getSession()
					.createQuery("from SmtFunction f where f.publicflag in ('1','2') and f.location is not null order by f.functionid")
					.list();
			List resources = new ArrayList();
			for (int i = 0; i < functions.size(); i++) {
				SmtFunction f = (SmtFunction) functions.get(i);
				ResourceVO vo = new ResourceVO();
				vo.setUrl(f.getLocation());
				vo.setPublicflag(f.getPublicflag());
				resources.add(vo);
			}
			return resources;
		} catch (HibernateException e) {
			throw new PrivilegeException("查询公共资源时发生异常！", e);
		}
	}
}
