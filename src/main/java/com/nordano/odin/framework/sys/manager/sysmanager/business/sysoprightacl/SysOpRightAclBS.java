/*
 * Assigns operation rights to users. A caller searches users by fragments of username or name,
 * with paging. It then lists every Sysopright, each marked with whether a given user holds it.
 * Finally save() stores the chosen set, working on state set beforehand through the setters. That
 * state is the current user, whose grants are removed, and the selected items, which are inserted
 * in their place.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.business.sysoprightacl;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.comm.CommQueryBS;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.commform.BSSupport;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.manager.sysmanager.business.sysopright.SysOpRightDTO;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysopright;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysoprightacl;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.SysoprightaclId;
import com.nordano.odin.framework.util.BeanUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;

public class SysOpRightAclBS extends BSSupport {

	/**
	 * The user whose existing grants save() deletes. Set it before save() is called.
	 */
	private SysUserDTO curSysUserDTO;
	/**
	 * Each item becomes one grant whose key takes the item's own username and code, not
	 * curSysUserDTO's. An empty list leaves the user with no grants.
	 */
	private List<SysOpRightAclDTO> selectedItems;

	public SysUserDTO getCur_sysUserDTO() {
		return curSysUserDTO;
	}

	public void setCur_sysUserDTO(SysUserDTO curSysUserDTO) {
		this.curSysUserDTO = curSysUserDTO;
	}

	public List<SysOpRightAclDTO> getSelected_items() {
		return selectedItems;
	}

	public void setSelected_items(List<SysOpRightAclDTO> selectedItems) {
		this.selectedItems = selectedItems;
	}

	/**
	 * 取得当前全部权限
	 */
	@SuppressWarnings("unchecked")
	public List<Sysopright> loadAllRights() throws AppException {
		Query query = HBUtil.getHBSession()
				.createQuery("from Sysopright s order by s.oprightcode");
		return query.list();
	}

	/**
	 * 人员智能查询
	 */
	public PageQueryData intelligentSearchUserInfo(SysSearchDTO dto)
			throws AppException {
		StringBuffer hql = new StringBuffer();
		hql.append("select s.username,s.operatorname from Sysuser s where 1=1");
		// Blank filters are skipped. A filter is matched as an untrimmed substring, so username
		// "ad" adds like '%ad%'.
		if (dto.getUsername() != null && !dto.getUsername().trim().equals("")) {
			hql.append(" and s.username like '%");
			hql.append(quoteLiteral(dto.getUsername()));
			hql.append("%'");
		}
		if (dto.getName() != null && !dto.getName().trim().equals("")) {
			hql.append(" and s.operatorname like '%");
			hql.append(quoteLiteral(dto.getName()));
			hql.append("%'");
		}
		hql.append(" order by s.username");
		// start and limit are passed through to CommQueryBS for paging.
		return new CommQueryBS().query(
				hql.toString(),
				"SQL",
				Integer.valueOf(dto.getStart()) == null ? 0 : dto.getStart(),
				dto.getLimit());
	}

	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 加载用户已有的功能权限
	 */
	@SuppressWarnings("unchecked")
	public List<SysOpRightDTO> loadOwnRights(SysOpRightAclDTO dto)
			throws AppException {
		Query query = HBUtil
				.getHBSession()
				.createQuery(
						"select a.oprightcode, a.oprightdesc from Sysopright a "
								+ "where a.oprightcode in (select t.id.oprightcode from Sysoprightacl t where t.id.username=:username)");
		query.setString("username", dto.getUsername());
		List<Sysopright> ownRights = new ArrayList<Sysopright>();
		// Each row is a two-element array, code then description, because the query selects two
		// columns.
		Iterator it = query.iterate();
		Object[] fieldValue = null;
		while (it.hasNext()) {
			fieldValue = (Object[]) it.next();
			Sysopright sysopright = new Sysopright();
			sysopright.setOprightcode((String) fieldValue[0]);
			sysopright.setOprightdesc((String) fieldValue[1]);
			ownRights.add(sysopright);
		}
		List<SysOpRightDTO> rightDTOs = new ArrayList<SysOpRightDTO>();
		SysOpRightDTO rightDTO = null;
		List<Sysopright> allRights = loadAllRights();
		boolean flag = false;
		// Every right is returned in code order, with aaaa marking ownership. For all {A,B,C} and
		// own {B}, the result is A "0", B "1", C "0". The inner scan makes this all-times-own
		// comparisons.
		for (Sysopright sbean : allRights) {
			flag = false;
			for (Sysopright dbean : ownRights) {
				if (dbean.getOprightcode().equals(sbean.getOprightcode())) {
					flag = true;
					break;
				}
			}
			if (flag) {
				rightDTO = new SysOpRightDTO();
				BeanUtil.propertyCopy(sbean, rightDTO);
				rightDTO.setAaaa("1");// 有
				rightDTOs.add(rightDTO);
			} else {
				rightDTO = new SysOpRightDTO();
				BeanUtil.propertyCopy(sbean, rightDTO);
				rightDTO.setAaaa("0");// 无
				rightDTOs.add(rightDTO);
			}
		}
		return rightDTOs;
	}

	@SuppressWarnings("unchecked")
	public Object save() throws AppException {
		HBSession session = HBUtil.getHBSession();
		Query query = session
				.createQuery("from Sysoprightacl s where s.id.username=:username");
		query.setString("username", curSysUserDTO.getUsername());
		List<Sysoprightacl> beans = query.list();
		for (Sysoprightacl bean : beans) {
			session.delete(bean);
			// Flushing sends each delete before any new grant is saved. At flush time Hibernate
			// otherwise runs inserts ahead of deletes, which would collide when a right is granted
			// again with the same key.
			session.flush();
		}
		for (SysOpRightAclDTO dto : selectedItems) {
			Sysoprightacl bean = new Sysoprightacl();
			SysoprightaclId id = new SysoprightaclId();
			BeanUtil.propertyCopy(dto, id);
			bean.setId(id);
			session.save(bean);
		}
		return null;
	}
}
