package com.lbs.cp.sysmanager.user.bp;

import com.lbs.cp.security.SecurityUtil;
import com.lbs.cp.sysmanager.entity.SysUser;
import com.lbs.cp.sysmanager.function.bp.FunctionDTO;
import com.nordano.odin.framework.persistence.HBUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Stand-in for the CP platform's user service com.lbs.cp.sysmanager.user.bp.UserBSImp (outside
 * code, not served by any registry). Works on the CP tables the project's sysmanager module keeps:
 * SYSUSER (users, passwords as MD5), SYSACT (user-role), SYSACL (role-function), SYSFUNCTION,
 * SYSUDP (user data-popedom) and AA26 (regions: aab301 code, aaa146 name), through the project's
 * Hibernate session (HBUtil).
 */
public class UserBSImp implements UserBS {

	public UserBSImp() {
	}

	/**
	 * 按登录名查找用户，不存在时返回null
	 */
	public SysUser findByUsername(String username) {
		List list = HBUtil.getHBSession().createQuery("from SysUser u where u.username=?")
				.setString(0, username).list();
		return list.size() > 0 ? (SysUser) list.get(0) : null;
	}

	/**
	 * 用户通过角色获得的功能（FunctionDTO），按排序号排列
	 */
	public List findFunctionListByUserid(String userid) {
		List rows = HBUtil.getHBSession().createSQLQuery(
				"select f.functionid, f.title, f.location, f.parent, f.orderno, f.type from sysfunction f "
						+ "where f.functionid in (select l.functionid from sysacl l, sysact a "
						+ "where l.roleid = a.roleid and a.userid = ?) order by f.orderno")
				.setString(0, userid).list();
		List functionList = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			FunctionDTO dto = new FunctionDTO();
			dto.setFunctionid(row[0] == null ? null : row[0].toString());
			dto.setTitle((String) row[1]);
			dto.setLocation((String) row[2]);
			dto.setParent(row[3] == null ? null : row[3].toString());
			dto.setOrderno(row[4] == null ? null : new Short(((Number) row[4]).shortValue()));
			dto.setType((String) row[5]);
			functionList.add(dto);
		}
		return functionList;
	}

	/**
	 * 所有的数据权限角色（popedomid）
	 */
	public List findAllDPPDRoles() {
		return HBUtil.getHBSession().createQuery("select distinct t.popedomid from Sysudp t").list();
	}

	/**
	 * 用户的数据权限角色（popedomid）
	 */
	public List findDPPDRoleListByUserid(String userid) {
		return HBUtil.getHBSession().createQuery("select t.popedomid from Sysudp t where t.userid=?")
				.setString(0, userid).list();
	}

	/**
	 * 地区名称（AA26.aaa146），地区不存在时返回null
	 */
	public String findRegionname(String regionid) {
		List list = HBUtil.getHBSession().createSQLQuery("select aaa146 from aa26 where aab301 = ?")
				.setString(0, regionid).list();
		return list.size() > 0 && list.get(0) != null ? list.get(0).toString() : null;
	}

	public void alterPassword(UserDTO userDTO) throws Exception {
		SysUser user = findByUsername(userDTO.getUsername());
		if (user == null) {
			throw new Exception("用户" + userDTO.getUsername() + "不存在！");
		}
		if (!SecurityUtil.doMD5(userDTO.getPasswd()).equals(user.getPasswd())) {
			throw new Exception("原密码不正确！");
		}
		user.setPasswd(SecurityUtil.doMD5(userDTO.getNewpasswd()));
		update(user);
	}

	public void passwdReset(String userid) throws Exception {
		SysUser user = (SysUser) HBUtil.getHBSession().get(SysUser.class, userid);
		if (user == null) {
			throw new Exception("用户ID为" + userid + "的用户不存在！");
		}
		user.setPasswd(SecurityUtil.doMD5(user.getUsername()));
		update(user);
	}

	/**
	 * 保存用户；当前会话没有事务时在自己的事务中保存并提交
	 */
	private void update(SysUser user) {
		Session session = HBUtil.getHBSession().getSession();
		Transaction tx = session.getTransaction().isActive() ? null : session.beginTransaction();
		try {
			session.update(user);
			session.flush();
			if (tx != null) {
				tx.commit();
			}
		} catch (HibernateException e) {
			if (tx != null) {
				tx.rollback();
			}
			throw e;
		}
	}
}
