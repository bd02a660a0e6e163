/*
 * Same flow as OverallAreaAction, except that selectOverallArea calls doSuccess only when the
 * resolved area has no code. After an automatic or requested pick, the area is still stored on the
 * user, but ajaxResponse runs without a success payload. findUserArea keeps a requested code
 * within the user's own areas.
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

public class OverallAreaActionBack extends ActionSupport {
	
	public ActionForward selectOverallArea(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		boolean isParamClick = false;
		List<OverallAreaBean> list = null;
		try{
			OverallAreaBean area = new OverallAreaBean();
			CurrentUser user = SysUtil.getCacheCurrentUser();
			List<OverallAreaBean> tempList = OverallAreaManager.getInstance().getCueUserOverallArea(user);
			// A "name" parameter marks an explicit pick, and its "areaCode" must be among the
			// user's areas, or findUserArea throws.
			if (req.getParameter("name") != null) {
				area = findUserArea(tempList, req.getParameter("areaCode"));
				isParamClick = true;
			} else {
				if (tempList != null) {
					// A single area is picked automatically. Several areas, or an empty list,
					// leave the bean empty and send the list back.
					if (tempList.size() == 1) {
						area = tempList.get(0);
					} else {
						req.setAttribute("list", tempList);		
						list = tempList;
					}
				} else {
					// A null list becomes a one-element list holding the empty bean.
					tempList = new ArrayList<OverallAreaBean>();
					tempList.add(area);
				}
			}
			if (!isParamClick) {
				list = tempList;
			}
			user.putUserOtherInfo("userOverallArea", area);
			req.setAttribute(GlobalNames.CURRENT_USER, user);
	        // Success is signalled only while the area code is null or empty, for example when
	        // there are several areas and no pick. A single area or a valid pick skips doSuccess.
	        if (area.getAreaCode() == null || area.getAreaCode().equals(""))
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
			// The user comes from the request attribute set by selectOverallArea.
			CurrentUser user = (CurrentUser) req.getAttribute(GlobalNames.CURRENT_USER);
	        doSuccess(req, OverallAreaManager.getInstance().getCueUserOverallArea(user));
		} catch(Exception e){
			doError(req, e);
		}
		return ajaxResponse(req,resp);
	}
}
