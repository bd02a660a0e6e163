/*
 * Answers whether a user holds an operation right by looking up the Sysoprightacl row keyed by
 * username and right code. The one-argument form checks the user that SysUtil holds as current.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.business.sysoprightacl;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysoprightacl;
import com.lbs.leaf.cp.util.SysUtil;

import org.hibernate.Query;

public class SysOpRightCommonBS {


	public static boolean checkIsHoldTheRight(String oprightcode)
			throws AppException {
		String username = SysUtil.getCacheCurrentUser().getUser().getUsername();
		return checkIsHoldTheRight(oprightcode, username);
	}


	public static boolean checkIsHoldTheRight(String oprightcode, String username)
			throws AppException {
		Query query = HBUtil
				.getHBSession()
				.createQuery(
						"from Sysoprightacl s where s.id.username=:username"
								+ " and s.id.oprightcode=:oprightcode");
		query.setString("username", username);
		query.setString("oprightcode", oprightcode);
		// uniqueResult returns null when no row matches, meaning the right is not held. It throws
		// if more than one row matches.
		Sysoprightacl bean = (Sysoprightacl) query.uniqueResult();
		if (bean == null) {
			return false;
		}
		return true;
	}
}
