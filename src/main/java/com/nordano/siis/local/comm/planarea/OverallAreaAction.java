/*
 * Struts actions that answer through ajaxResponse. selectOverallArea loads the user's areas
 * through OverallAreaManager and picks one: the requested code, the only area, or an empty bean.
 * It stores that pick on the cached CurrentUser under "userOverallArea" and returns the list.
 * getOverallArea only returns the list.
 */
package com.nordano.siis.local.comm.planarea;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.SysUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class OverallAreaAction extends ActionSupport {
	
	public ActionForward selectOverallArea(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		boolean isParamClick = false;
		List<OverallAreaBean> list = null;
		try{
			OverallAreaBean area = new OverallAreaBean();
			CurrentUser user = SysUtil.getCacheCurrentUser();
			List<OverallAreaBean> tempList = OverallAreaManager.getInstance().getCueUserOverallArea(user);
			// A "name" parameter marks an explicit pick. Its "areaCode" must be one of the user's
			// areas, otherwise findUserArea throws and doError reports it.
			if (req.getParameter("name") != null) {
				area = findUserArea(tempList, req.getParameter("areaCode"));
				isParamClick = true;
			} else {
				if (tempList != null) {
					// Exactly one area is picked automatically. With several areas, or an empty
					// list, the bean stays empty and the list goes back so the user can choose.
					if (tempList.size() == 1) {
						area = tempList.get(0);
					} else {
						req.setAttribute("list", tempList);		
						list = tempList;
					}
				} else {
					// When there is no list at all, the response carries a one-element list
					// holding the empty bean instead of null.
					tempList = new ArrayList<OverallAreaBean>();
					tempList.add(area);
				}
			}
			if (!isParamClick) {
				list = tempList;
			}
			user.putUserOtherInfo("userOverallArea", area);
			req.setAttribute(GlobalNames.CURRENT_USER, user);
			doSuccess(req, "ok", list);
		}catch(Exception e){
			doError(req, e);
		}
		return ajaxResponse(req,resp);
	}
	
	private OverallAreaBean findUserArea(List<OverallAreaBean> areas, String areaCode) throws AppException {
		if (areas != null && areaCode != null) {
			for (OverallAreaBean item : areas) {
				if (item != null && areaCode.equals(item.getAreaCode())) {
					return item;
				}
			}
		}
		throw new AppException("所选统筹区不在当前用户的统筹区范围内");
	}
	
	public ActionForward getOverallArea(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		try{
			// The user is read from the request attribute that selectOverallArea sets, not from
			// the cache.
			CurrentUser user = (CurrentUser) req.getAttribute(GlobalNames.CURRENT_USER);
			doSuccess(req, OverallAreaManager.getInstance().getCueUserOverallArea(user));
		} catch(Exception e){
			doError(req, e);
		}
		return ajaxResponse(req,resp);
	}
}
