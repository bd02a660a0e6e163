package com.nordano.odin.framework.privilege.impl;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.IUserControl;
import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.entity.SmtUser;
import com.nordano.odin.framework.privilege.util.BeanUtil;
import com.nordano.odin.framework.privilege.util.PrivilegeUtil;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.util.MD5;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * 用户管理：表SMT_USER
 */
public class UserControl implements IUserControl {

	public List queryByName(String loginname, boolean isExact) throws PrivilegeException {
		try {
			Session session = HBUtil.getHBSession().getSession();
			List list;
			if (isExact) {
				list = session.createQuery("from SmtUser u where u.loginname=:loginname order by u.id")
						.setString("loginname", loginname).list();
			} else {
				list = session.createQuery("from SmtUser u where u.loginname like :loginname order by u.loginname")
						.setString("loginname", "%" + loginname + "%").list();
			}
			return PrivilegeUtil.getVOList(list, UserVO.class);
		} catch (HibernateException e) {
			throw new PrivilegeException("查询用户时发生异常！", e);
		}
	}

	public UserVO findUserByUserId(String userid) throws PrivilegeException {
		try {
			SmtUser user = (SmtUser) HBUtil.getHBSession().getSession().get(SmtUser.class, userid);
			if (user == null) {
				return null;
			}
			UserVO vo = new UserVO();
			BeanUtil.propertyCopy(user, vo);
			return vo;
		} catch (HibernateException e) {
			throw new PrivilegeException("查询用户时发生异常！", e);
		}
	}

	/**
	 * 新增用户，生成的用户ID写回user；在调用方的事务中保存
	 */
	public void saveUser(UserVO user) throws PrivilegeException {
		SmtUser smtUser = new SmtUser();
		BeanUtil.propertyCopy(user, smtUser);
		if (user.getPasswd() != null) {
			smtUser.setPasswd(MD5.MD5(user.getPasswd()));
		}
		try {
			Session session = HBUtil.getHBSession().getSession();
			session.save(smtUser);
			session.flush();
		} catch (HibernateException e) {
			throw new PrivilegeException("保存用户" + user.getLoginname() + "时发生异常！", e);
		}
		user.setId(smtUser.getId());
	}
}
