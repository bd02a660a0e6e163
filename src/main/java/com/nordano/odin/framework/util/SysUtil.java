/*
 * Gives access to the logged-in user in two ways: from the HTTP session under the
 * GlobalNames.CURRENT_USER and FUNCTION_LIST keys, and from a per-thread cache.
 * initCacheCurrentUser fills that cache by looking the user up by login name through
 * PrivilegeManager and adding the user's functions and groups, and getCacheCurrentUser reads it
 * back on the same thread. It also resolves the client IP from proxy headers.
 */
package com.nordano.odin.framework.util;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.vo.UserVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 当前用户语言环境工具类
 */
public class SysUtil{

	/**
	 * Holds one user per thread; on pooled server threads a value stays until it is replaced or
	 * removed, which initCacheCurrentUser does first.
	 */
	private static final ThreadLocal currentUserHolder = new ThreadLocal();
 
	//获取登录的用户信息
	public static CurrentUser getCurrentUser(HttpServletRequest request){
		// getSession() without arguments creates a session when none exists, so a visitor who has
		// not logged in gets null here.
		return (CurrentUser)request.getSession().getAttribute(GlobalNames.CURRENT_USER);
	}
	//获取登录的用户ID
	public static String getCurUserID(HttpServletRequest request){
		CurrentUser currentUser = (CurrentUser)request.getSession().getAttribute(GlobalNames.CURRENT_USER);
		String currUserID = null;
		if(currentUser!=null)
		{
			currUserID=currentUser.getId();
		}
		return currUserID;
	}

	/**
	 * 获取访问者的IP
	 */
	public static String getIpAddr(HttpServletRequest request) {
		String ip = request.getHeader("x-forwarded-for");
		// Headers are tried in order, and a missing, empty or "unknown" value moves on to the
		// next; an x-forwarded-for value is returned whole, so it may hold a comma-separated
		// chain.
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip))
			ip = request.getHeader("Proxy-Client-IP");
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip))
			ip = request.getHeader("WL-Proxy-Client-IP");
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip))
			ip = request.getRemoteAddr();
		return ip;
	}

	//获取登录用户的功能列表
	public static List getCurUserFunctions(HttpServletRequest request){
		return (List)request.getSession().getAttribute(GlobalNames.FUNCTION_LIST);
	}
	/**
	 * 登录后，把用户对象缓存在当前线程上下文中
	 */
	public static void setCacheCurrentUser(CurrentUser currentUser){
		currentUserHolder.set(currentUser);
	} 
	/**
	 * 把用户对象从当前线程上下文中取出
	 */ 
	public static CurrentUser getCacheCurrentUser(){
		return (CurrentUser)currentUserHolder.get();
	}
	//get current user's login name
	public static String getUserLoginName(HttpServletRequest request){
		CurrentUser currentUser = (CurrentUser)request.getSession().getAttribute(GlobalNames.CURRENT_USER);
		String loginName = null;
		if(currentUser!=null)
		{
			loginName=currentUser.getLoginname();
		}
		return loginName;
	}	
	
	/**
	 * 
	 *@Description: （按登录名查询用户信息并放入当前线程上下文中）
	 * @param loginName 用户登录名
	 */
	public static void initCacheCurrentUser(String loginName){
		//放入用户信息到线程中
		currentUserHolder.remove();
		try{
			
	 		// Only the first matching user is used. When none match, nothing is cached and any
	 		// earlier user on the thread has already been cleared.
	 		List users = PrivilegeManager.getInstance().getIUserControl().queryByName(loginName, true);
			CurrentUser currentUser = null;
			currentUser = new CurrentUser();
	 		if(users!= null && users.size() > 0){
	 		   UserVO userFrom  = (UserVO)users.get(0);
	 		   BeanUtil.propertyCopy(userFrom,currentUser);
	 		   List functions = PrivilegeManager.getInstance().getIResourceControl().getUserFunctions(userFrom,"S001", false);
	 		   List groups = PrivilegeManager.getInstance().getIGroupControl().getGroupsByUserId(userFrom.getId());
	 		   currentUser.setFunctionList(functions);
	 		   currentUser.setUserGroups(groups);
	 		   SysUtil.setCacheCurrentUser(currentUser);
	 		}
		}catch (PrivilegeException e) {
			// Lookup failures are only printed; the caller gets no error and the thread holds no
			// user, since the cache was cleared first.
			e.printStackTrace();
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断是否工作平台的请求
	 */
	public static boolean isWorkpf(HttpServletRequest request){
		String userAgent = request.getHeader("User-Agent");
		return userAgent != null && userAgent.indexOf("Workpf")>=0;
	}
	
	
}
