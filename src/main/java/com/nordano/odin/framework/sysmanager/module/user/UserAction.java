/*
 * Struts action for user administration: add or edit, delete, password change and password reset,
 * each answering an ajax request. Add/edit and delete run UserVS calls inside
 * TransactionManager.trans through an anonymous ICommand and return its Boolean as success data.
 * Password change and reset call UserBSImp directly, with no transaction wrapper. Every handler
 * ends by recording success or error on the request and returning ajaxResponse.
 */
package com.nordano.odin.framework.sysmanager.module.user;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.ICommand;
import com.nordano.odin.framework.persistence.TransactionManager;
import com.nordano.odin.framework.sysmanager.business.user.UserDTO;
import com.nordano.odin.framework.util.BeanUtil;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.lbs.cp.sysmanager.user.bp.UserBS;
import com.lbs.cp.sysmanager.user.bp.UserBSImp;
import com.lbs.cp.util.SysManagerUtil;
import com.lbs.leaf.cp.util.SysUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 用户管理模块的管理类
 */
public class UserAction extends ActionSupport {	
	/**
	 * 添加或修改用户
	 */
	public ActionForward addOrEditUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		UserForm userForm = (UserForm) form;
		// Declared final so the anonymous ICommand below can capture it.
		final UserDTO userDTO = new UserDTO();
		BeanUtil.propertyCopy(userForm, userDTO);
		// Creator is set after the copy, from the cached current user, replacing any value copied
		// from the form.
		userDTO.setCreator(SysUtil.getCacheCurrentUser().getUser().getUsername());
		try {
			Boolean addResult = (Boolean) TransactionManager
					.trans(new ICommand() {
						public Object execute() throws AppException {
							// The Boolean wraps the VS result so it can pass through execute's
							// Object return type and be cast back above.
							return new Boolean(new UserVS()
									.addOrEditUser(userDTO));

						}
					});
			this.doSuccess(request, "成功！", addResult);
		} catch (AppException e) {
			this.doError(request, e);
		}
		return ajaxResponse(request, response);
	}
	
	/**
	 * 删除用户
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Final for capture by the ICommand; it is passed on as is, and is null when the parameter
		// is absent.
		final String userId = request.getParameter("userId");
		try {
			Boolean deleteResult = (Boolean) TransactionManager
					.trans(new ICommand() {
						public Object execute() throws AppException {
							return new Boolean(new UserVS().delete(userId));
						}
					});
			this.doSuccess(request, "删除用户信息成功！", deleteResult);
		} catch (AppException e) {
			this.doError(request, e);
		}
		return (ajaxResponse(request, response));
	}
	
	/**
	 * 密码修改
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward alterPassword(ActionMapping mapping, ActionForm form,
    		HttpServletRequest request, HttpServletResponse response)
    		throws AppException 
    		{
    	    UserBS userbs = new UserBSImp();
    		com.lbs.cp.sysmanager.user.bp.UserDTO userDTO = new com.lbs.cp.sysmanager.user.bp.UserDTO();
    		// The form's properties are copied into the external user DTO, whose username names
    		// the account whose password changes.
    		BeanUtil.propertyCopy(form, userDTO);
    		//如果不是管理员，并且修改的不是当前用的密码，则出错
    		String currUsername = ((CurrentUser)request.getSession().getAttribute(GlobalNames.CURRENT_USER)).getLoginname();
    		// For example, a non-admin logged in as "userA" changing "userB" is refused, while
    		// "userA" changing "userA", or an admin changing anyone, goes on.
    		if(!SysManagerUtil.isAdmin(currUsername)&&!currUsername.equals(userDTO.getUsername())){
    			this.doError(request, new AppException("不能修改其它用户的密码！"));
    			// Returns early, so the password is not touched when the request is refused.
    			return (ajaxResponse(request, response));
    		}
    		try{
                userbs.alterPassword(userDTO);
                this.doSuccess(request, "密码修改成功！", "1");
               }catch(Exception e){
          	    // Any exception is wrapped in an AppException built from its toString text, so the
          	    // client sees the exception class and message.
          	    this.doError(request, new AppException(e.toString()));
               }
            return(ajaxResponse(request, response));
    	}
	
	/**
	 * 重置用户密码
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws AppException
	 */
	public ActionForward resetUserPassword(ActionMapping mapping, ActionForm form,
    		HttpServletRequest request, HttpServletResponse response)throws AppException{
		UserBS userbs = new UserBSImp();
		String userid = request.getParameter("userid");
		try{
            // The id comes straight from the "userid" request parameter, with no ownership or
            // admin check like the one in alterPassword.
            userbs.passwdReset(userid);
            this.doSuccess(request, "重置密码成功！", "1");
        }catch(Exception e){
      	    this.doError(request, new AppException(e.toString()));
        }
        return(ajaxResponse(request, response));
	}
	
}
