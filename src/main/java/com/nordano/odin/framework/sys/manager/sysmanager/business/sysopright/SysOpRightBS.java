/*
 * Maintains the Sysopright catalogue of operation rights through the current Hibernate session. It
 * lists the rights in code order as DTOs, saves one, or deletes one together with every
 * Sysoprightacl grant of its code. Entities and DTOs are converted in both directions with
 * BeanUtil.propertyCopy.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.business.sysopright;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.BSSupport;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysopright;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysoprightacl;
import com.nordano.odin.framework.util.BeanUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;

public class SysOpRightBS extends BSSupport {
	@SuppressWarnings("unchecked")
	public List<SysOpRightDTO> loadAllRights() throws AppException {
		Query query = HBUtil.getHBSession().createQuery("from Sysopright s order by s.oprightcode");
		List<Sysopright> beans = query.list();
		List<SysOpRightDTO> results = new ArrayList<SysOpRightDTO>();
		SysOpRightDTO srdto = null;
		for (Sysopright bean : beans) {
			srdto = new SysOpRightDTO();
			BeanUtil.propertyCopy(bean, srdto);
			// aaaa carries HTML links that call the page's doModify and doDelete script functions
			// for each row.
			srdto.setAaaa("<a href=javascript:doModify();>修改</a> / <a href=javascript:doDelete();>删除</a>");
			results.add(srdto);
		}
		return results;
	}

	public void saveOrUpdateRight(SysOpRightDTO dto) throws AppException {
		HBSession session = HBUtil.getHBSession();
		Sysopright right = new Sysopright();
		BeanUtil.propertyCopy(dto, right);
		// Whether this inserts or updates is left to Hibernate's saveOrUpdate, judged from the
		// copied entity. The flush writes the change at once.
		session.saveOrUpdate(right);
		session.flush();
	}

	@SuppressWarnings("unchecked")
	public void deleteRight(SysOpRightDTO dto) throws AppException {
		HBSession session = HBUtil.getHBSession();
		Query query = session.createQuery("from Sysoprightacl s where s.id.oprightcode=:oprightcode");
		query.setString("oprightcode", dto.getOprightcode());
		//先删除功能权限与人员的关联
		List<Sysoprightacl> beans = query.list();
		for (Sysoprightacl bean : beans) {
			session.delete(bean);
		}
		//再删除功能权限
		Sysopright right = new Sysopright();
		BeanUtil.propertyCopy(dto, right);
		// A new Sysopright carrying the copied identifier is enough to delete by key. The flush
		// sends the grant deletes and this delete together.
		session.delete(right);
		session.flush();
	}
}
