package com.nordano.odin.framework.privilege.impl;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.ISceneControl;
import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.util.PrivilegeUtil;
import com.nordano.odin.framework.privilege.vo.SceneVO;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * 登录场景管理：表SMT_SCENE
 */
public class SceneControl implements ISceneControl {

	public List queryByName(String name, boolean isExact) throws PrivilegeException {
		try {
			Session session = HBUtil.getHBSession().getSession();
			List list;
			if (isExact) {
				list = session.createQuery("from SmtScene s where s.name=:name order by s.sceneid")
						.setString("name", name).list();
			} else {
				list = session.createQuery("from SmtScene s where s.name like :name order by s.sceneid")
						.setString("name", "%" + name + "%").list();
			}
			return PrivilegeUtil.getVOList(list, SceneVO.class);
		} catch (HibernateException e) {
			throw new PrivilegeException("查询场景时发生异常！", e);
		}
	}
}
