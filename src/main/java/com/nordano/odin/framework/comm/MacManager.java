/*
 * Binds a user account to a client address. On a user's first check, validateMacByUserName stores
 * the given value; on later checks it requires the stored value to contain it. deleteMacByUserName
 * clears the stored value for the cached current user. Both persist by copying the UserVO into a
 * new SmtUser, calling HashCodeUtil on it, clearing the session and updating. Outcomes come back
 * as Boolean flags in a map.
 */
package com.nordano.odin.framework.comm;

import com.nordano.odin.framework.exception.AuthException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.entity.SmtUser;
import com.nordano.odin.framework.privilege.util.BeanUtil;
import com.nordano.odin.framework.privilege.util.HashCodeUtil;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.util.SysUtil;

import java.util.HashMap;
import java.util.List;

public class MacManager {
	/**
	 * 验证用户登录网卡地址
	 * @param name
	 * @param ip
	 */
	public static HashMap<String, Boolean> validateMacByUserName(String name, String ip) throws AuthException {
		HashMap<String, Boolean> backmap = new HashMap<String, Boolean>();
		Boolean result = true;
		Boolean isFirst = false;
		try {
			List userlist = PrivilegeManager.getInstance().getIUserControl().queryByName(name, true);
			// Exactly one matching user is required; none or several give result false without an
			// exception.
			if (userlist != null && userlist.size() == 1) {
				UserVO vo = (UserVO) userlist.get(0);
				String macaddr = vo.getMacaddr();
				if (macaddr == null || macaddr.trim().equals("")) {
					//第1次使用
					vo.setMacaddr(ip);
					SmtUser user = new SmtUser();
					BeanUtil.propertyCopy(vo, user);
					HashCodeUtil.getBeanHashCode(user);
					// Clearing first detaches any already loaded copy of this user, so updating
					// the new SmtUser does not clash with it.
					HBUtil.getHBSession().getSession().clear();
					HBUtil.getHBSession().update(user);
					// isFirst lets the caller tell a fresh binding from a matched one.
					isFirst = true;
				} else {
					// The stored value only has to contain ip as a whole entry, so it may hold
					// several addresses.
					if (com.nordano.odin.framework.comm.commform.MacManager.containsAddress(macaddr, ip)) {	
						
					} else {
						result = false;
					}
				}
			}else{
				result = false;
			}
		} catch (Exception e) {
			result = false;
			// Any failure, including the lookup or the update, leaves as an AuthException instead
			// of a result map.
			throw new AuthException("网卡地址验证时发生异常！",e);
		}
		backmap.put("result", result);
		backmap.put("isFirst", isFirst);
		return backmap;
	}
	/**
	 * 删除当前用户登录网卡地址
	 * @param username
	 */
	public static HashMap<String, Boolean> deleteMacByUserName(String username) {
		HashMap<String, Boolean> backmap = new HashMap<String, Boolean>();
		Boolean result = true;
		try {
			// Works on the cached current user, not on a lookup of the username argument.
			UserVO userVO = SysUtil.getCacheCurrentUser().getUserVO();
			if (userVO != null) {
				String macaddr = userVO.getMacaddr();
				// No stored address means nothing is written and result stays true.
				if (macaddr == null || macaddr.trim().equals("")) {
					//未使用过的记录不做删除操作
				} else {
					userVO.setMacaddr(null);
					SmtUser user = new SmtUser();
					BeanUtil.propertyCopy(userVO, user);
					HashCodeUtil.getBeanHashCode(user);
					HBUtil.getHBSession().getSession().clear();
					HBUtil.getHBSession().update(user);
					
				}
			}else{
				result = false;
			}
		} catch (Exception e) {
			result = false;
			// Failures are printed and reported only as result false.
			e.printStackTrace();
		}
		backmap.put("result", result);
		return backmap;
	}
}
