/*
 * Entry point for flagging, unflagging and listing overall areas. The set and cancel methods check
 * the Aa26 row and update eae037 through HQL. They then create the class named by
 * GlobalNames.SYS_PLANAREA_CLASS by reflection and pass it the same bean. The update is executed
 * before that hook runs, so a hook exception reaches the caller after the update has already run.
 * Before setting a flag, checkOverallConflict stops flagged areas from nesting inside each other.
 */
package com.nordano.siis.local.comm.planarea;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.siis.local.business.entity.Aa26;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;

@SuppressWarnings("unchecked")
public class OverallAreaManager {
	private OverallAreaManager(){}

	/**
	 * Returns a new instance on every call. The class holds no fields, so nothing is shared.
	 */
	public static OverallAreaManager getInstance(){
		return new OverallAreaManager();
	}
	
	public boolean setAreaAsOverall(OverallAreaBean overallAreaBean) throws AppException {
		Session sess = PrivilegeManager.getInstance().getHbSession();
		List<Aa26> areas = sess.createQuery("from Aa26 where aab301=:code").setString("code", overallAreaBean.getAreaCode()).list();
		if (areas == null || areas.isEmpty()) {
			throw new AppException("该组织不存在");
		}
		Aa26 area = areas.get(0);
		// A row already flagged "1" is rejected, while any other flag value may be set.
		if ("1".equals(area.getEae037())) {
			throw new AppException("该组织已经为统筹区");
		}
		checkOverallConflict(area.getAab301());
		sess.createQuery("update Aa26 set eae037 = '1' where aab301=:code").setString("code", overallAreaBean.getAreaCode()).executeUpdate();
		
		try{
			// The handler is created through its no-arg constructor on each call. Its boolean
			// result is not checked, so only an exception from it reaches the caller.
			if(GlobalNames.SYS_PLANAREA_CLASS != "")
			{
				((OverallPlanArea)Class.forName(GlobalNames.SYS_PLANAREA_CLASS).newInstance()).setAreaAsOverall(overallAreaBean);
			}
		}catch (Exception e) {
			throw new AppException("统筹区处理类调用时发生异常！" + e.getMessage(), e);
		}
		return true;
	}
	
	public boolean cancelAreaAsOverall(OverallAreaBean overallAreaBean) throws AppException {
		Session sess = PrivilegeManager.getInstance().getHbSession();
		List<Aa26> areas = sess.createQuery("from Aa26 where aab301=:code").setString("code", overallAreaBean.getAreaCode()).list();
		if (areas == null || areas.isEmpty()) {
			throw new AppException("该组织不存在");
		}
		Aa26 area = areas.get(0);
		if (!"1".equals(area.getEae037())) {
			throw new AppException("该组织不是统筹区");
		}
		// Cancelling skips the conflict check and writes '0'.
		sess.createQuery("update Aa26 set eae037 = '0' where aab301=:code").setString("code", overallAreaBean.getAreaCode()).executeUpdate();
		
		try{
			if(GlobalNames.SYS_PLANAREA_CLASS != "")
			{	
				((OverallPlanArea)Class.forName(GlobalNames.SYS_PLANAREA_CLASS).newInstance()).cancelAreaAsOverall(overallAreaBean);
			}
		}catch (Exception e) {
			throw new AppException("统筹区处理类调用时发生异常！" + e.getMessage(), e);
		}
		
		return true;
	}
	
	public List<OverallAreaBean> getCueUserOverallArea(CurrentUser curUser) throws AppException {
		try {
			if(GlobalNames.SYS_PLANAREA_CLASS == ""){
				return null;
			}else{
				// Delegates the whole lookup to the configured handler, which can return null, as
				// AbsOverallArea does for a user with no groups.
				return ((OverallPlanArea)Class.forName(GlobalNames.SYS_PLANAREA_CLASS).newInstance()).getCueUserOverallArea(curUser);
			}			
		} catch (Exception e) {
			throw new AppException("统筹区处理类调用时发生异常！" + e.getMessage(), e);
		}	
	}
	
	/**
	 * 检查统筹区是否存在冲突
	 * @param areaCode：要判断的统筹区
	 * @throws AppException
	 */
	private void checkOverallConflict(String areaCode) throws AppException {
		Session sess = PrivilegeManager.getInstance().getHbSession();
		
		// Compares ancestor chains in both directions. Take the chain H→D→B→A and flag B. If D is
		// already flagged, B is in D's ancestors and the error names D as a lower group. If A is
		// flagged, A is in B's ancestors and the error names A as an upper group.
		List<Aa26> overallAreas = sess.createQuery("from Aa26 where eae037 = '1'").list();		
		List<Aa26> znqParents = findAncestors(areaCode, null);	
		for (int i = 0; i < overallAreas.size(); i++) {
			Aa26 aa26 = overallAreas.get(i);
			List<Aa26> currParents = findAncestors(aa26.getAab301(), null);
			for (int k = 0; k < currParents.size(); k++) {
				if (areaCode.equals(currParents.get(k).getAab301())) {
					throw new AppException("该组织的下级组“" + aa26.getAaa146() + "”已为统筹区");
				}
			}
			for (int k = 0; k < znqParents.size(); k++) {
				if (znqParents.get(k).getAab301().equals(aa26.getAab301())) {
					throw new AppException("该组织的上级组“" + aa26.getAaa146() + "”已为统筹区");
				}
			}
		}
	}
	
	/**
	 * 递归查询组织的上级组
	 * @param areaCode
	 * @param areaList
	 * @throws AppException
	 */
	private List findAncestors(String areaCode, List areaList) throws AppException{
		Session sess = PrivilegeManager.getInstance().getHbSession();
		// uniqueResult expects at most one row per code, and Hibernate throws if there are
		// several.
		Aa26 area = (Aa26) sess.createQuery("from Aa26 where aab301 =:code").setString("code", areaCode).uniqueResult();
		boolean addFlag = true;
		// The first call passes null, which creates the list without adding the starting row. The
		// result therefore holds only its ancestors, nearest first, and the climb ends at the
		// first code with no row.
		if (areaList == null) {
			areaList = new ArrayList<Aa26>();
			addFlag = false;
		}
		if (area == null) {
			return areaList;
		} else {
			if (addFlag)
				areaList.add(area);
			return findAncestors(area.getAaa148(), areaList);
		}
	}
}
