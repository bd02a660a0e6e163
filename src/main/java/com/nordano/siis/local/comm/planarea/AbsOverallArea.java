/*
 * Works out which overall planning areas the current user belongs to, and leaves setting and
 * cancelling to subclasses. getCueUserOverallArea loads the user's groups from the privilege
 * manager. For each group id, findOverallArea climbs the Aa26 rows through aaa148 until it reaches
 * one whose eae037 is "1". Matches are deduplicated by area code, and the first one found is kept.
 */
package com.nordano.siis.local.comm.planarea;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.vo.GroupVO;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.siis.local.business.entity.Aa26;

import java.util.ArrayList;
import java.util.List;

abstract public class AbsOverallArea implements OverallPlanArea{
	public abstract boolean setAreaAsOverall(OverallAreaBean overallAreaBean);

	public abstract boolean cancelAreaAsOverall(OverallAreaBean overallAreaBean);

	@SuppressWarnings("unchecked")
	public List<OverallAreaBean> getCueUserOverallArea(CurrentUser curUser) throws AppException {
		List<OverallAreaBean> hasAreas = new ArrayList<OverallAreaBean>();
		List<GroupVO> userGroups = null;
		try {
			userGroups = PrivilegeManager.getInstance().getIGroupControl().findGroupByUserId(curUser.getId());
		} catch (PrivilegeException e) {
			// A PrivilegeException is rethrown as AppException that carries only its message text.
			throw new AppException("查询当前用户的所在组异常：" + e.getMessage());
		}
		// A user with no groups gets null, but a user whose groups resolve to no area gets an
		// empty list, so callers must handle both.
		if (userGroups == null || userGroups.isEmpty())
			return null;
		for (int i = 0; i < userGroups.size(); i++) {
			OverallAreaBean tmpArea = findOverallArea(userGroups.get(i).getId());
			if (tmpArea != null) {
				boolean hasFlag = true;
				// Linear scan by areaCode: if groups G1 and G2 both resolve to area C, C is added
				// once.
				for (int k = 0; k < hasAreas.size(); k++) {
					if (hasAreas.get(k).getAreaCode().equals(tmpArea.getAreaCode())) {
						hasFlag = false;
						break;
					}
				}
				if (hasFlag)
					hasAreas.add(tmpArea);
			}
		}
		return hasAreas;
	}
	
	/***
	 * 递归，查找组织机构中的统筹区，按优先级，最低一级计算
	 * 				A												C
	 * 			B	  C						→	    B			F
	 * 		D	E	 F	G					→	D	E		I	J
	 * 	H	I	J	K					→	H	I	J
	 * @param pk_org：组织pk
	 */
	@SuppressWarnings("unchecked")
	private OverallAreaBean findOverallArea(String pk_org){		
		// Only the first matching row is used. When no row matches, including when the climb goes
		// past the top, the result is null.
		List<Aa26> areas = PrivilegeManager.getInstance().getHbSession().createQuery("from Aa26 where aab301 =:sid").setString("sid", pk_org).list();
		if (areas == null || areas.isEmpty()) {
			return null;
		} else {
			Aa26 aa26 = areas.get(0);
			// Only the exact string "1" stops the climb. For example, if H's parent is D and D's
			// parent is B, with only B flagged, then H and D are skipped and B is returned.
			if ("1".equals(aa26.getEae037())) {
				OverallAreaBean area = new OverallAreaBean();
				area.setAreaCode(aa26.getAab301());
				area.setIsOverallArea(aa26.getEae037());
				area.setName(aa26.getAaa146());
				area.setParentCode(aa26.getAaa148());
				return area;
			} else {
				return findOverallArea(aa26.getAaa148());
			}
		}
	}
	
}
