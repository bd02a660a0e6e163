/*
 * Deletes, through the current HBSession, every entity that an HQL query returns, loading them
 * first.
 */
package com.nordano.odin.framework.commform;

import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;

import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;

/**
 * 带有通用的B/S持久层操作。
 */
public class BSSupport {

	/**
	 * 根据HQL删除数据
	 * 
	 * @param hqlStr
	 */
	public void delete(String hqlStr) {
		HBSession hbsession = HBUtil.getHBSession();

		Query query = hbsession.createQuery(hqlStr);
		List qlist = query.list();
		for (Iterator iter = qlist.iterator(); iter.hasNext();) {
			Object element = iter.next();
			// Each delete is flushed right away instead of once at the end.
			hbsession.delete(element);
			hbsession.flush();
		}
	}
}
