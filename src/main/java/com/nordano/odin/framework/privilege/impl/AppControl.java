package com.nordano.odin.framework.privilege.impl;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.IAppControl;
import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.entity.SmtApp;
import com.nordano.odin.framework.privilege.util.BeanUtil;
import com.nordano.odin.framework.privilege.util.PrivilegeUtil;
import com.nordano.odin.framework.privilege.vo.AppVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * 应用管理：表SMT_APP
 */
public class AppControl implements IAppControl {

	public List query(String appName, Map params) throws PrivilegeException {
		try {
			Session session = HBUtil.getHBSession().getSession();
			List apps = session.createQuery("from SmtApp a where a.appName=:appName order by a.appid")
					.setString("appName", appName).list();
			List all = new ArrayList(apps);
			for (int i = 0; i < apps.size(); i++) {
				all.addAll(session.createQuery("from SmtApp a where a.parent=:appid order by a.appid")
						.setString("appid", ((SmtApp) apps.get(i)).getAppid()).list());
			}
			return PrivilegeUtil.getVOList(all, AppVO.class);
		} catch (HibernateException e) {
			throw new PrivilegeException("查询应用" + appName + "时发生异常！", e);
		}
	}

	public AppVO queryById(String appid) throws PrivilegeException {
		try {
			SmtApp app = (SmtApp) HBUtil.getHBSession().getSession().get(SmtApp.class, appid);
			if (app == null) {
				return null;
			}
			AppVO vo = new AppVO();
			BeanUtil.propertyCopy(app, vo);
			return vo;
		} catch (HibernateException e) {
			throw new PrivilegeException("查询应用时发生异常！", e);
		}
	}
}
