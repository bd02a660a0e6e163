/*
 * Extends the login class so that a successful login by name also stores the session id and the
 * user's data groups in the CurrentUser's extra info. Logout, the menu and the login check are
 * passed straight to the parent.
 */
package com.nordano.odin.framework.sys.cap.businesssys;

import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.LogHelper;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class InsiisCommBusinessSys6 extends InsiisCommBusinessSys2 implements ICommLoginBusinessSys
{
	protected static LogHelper sysLog = LogHelper.getLogger(InsiisCommBusinessSys6.class);
	
	public Map<String,Object> autoLogin(String username,HttpServletRequest request,String sceneName)
	{
		Map<String,Object> result = super.autoLogin(username, request, sceneName);
		CurrentUser user = (CurrentUser) request.getSession().getAttribute(GlobalNames.CURRENT_USER);
		// 登录失败时会话中没有当前用户
		if(user==null)
		{
			return result;
		}
		// The session id is stored before the data-group lookup, so it is kept even if that lookup
		// fails.
		user.putUserOtherInfo("sessionid", request.getSession().getId());
		try 
		{
			user.putUserOtherInfo("dataGroup", PrivilegeManager.getInstance().getIDataGroupControl().getAllDataGroupByUserId(user.getId(),true));
			// The user object is set on the session again after its extra info has changed.
			request.getSession().setAttribute(GlobalNames.CURRENT_USER, user);
		} catch (RadowException e) {
			e.printStackTrace();
			// A data-group failure turns the result into a failure, while CURRENT_USER stays in
			// the session from the parent's login.
			result.put("rtn", false);
			result.put("msg", e.getMessage());
		}
		
		return result;
	}

	public boolean autoLoginout(HttpServletRequest request)
	{
		return super.autoLoginout(request);
	}
	
	public List<CommAppFunc> getBusinessFuncs(String sceneName, HttpServletRequest request)
	{
		return super.getBusinessFuncs(sceneName, request);
	}
	
	public boolean isHaveLogin(HttpServletRequest request)
	{
		return super.isHaveLogin(request);
	}
}
