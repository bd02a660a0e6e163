/*
 * Struts actions for user maintenance. Add or edit and delete run a UserVS call inside
 * TransactionManager.trans through an anonymous ICommand and send its Boolean result. Password
 * change allows only an administrator or the user themselves, alters the password through
 * UserBSImp, then saves a log entry in a transaction. Password reset calls UserBSImp directly.
 * Every method ends with ajaxResponse after doSuccess or doError. Two UserDTO classes appear: the
 * imported one for add or edit, and a fully qualified one for password changes.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.module.user;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.ICommand;
import com.nordano.odin.framework.commform.ActionSupport;
import com.nordano.odin.framework.persistence.TransactionManager;
import com.nordano.odin.framework.sysmanager.business.user.UserDTO;
import com.nordano.odin.framework.sysmanager.business.user.UserLogBS;
import com.nordano.odin.framework.util.BeanUtil;
import com.nordano.odin.framework.util.GlobalNames;
import com.lbs.cp.sysmanager.user.bp.UserBS;
import com.lbs.cp.sysmanager.user.bp.UserBSImp;
import com.lbs.cp.util.SysManagerUtil;
import com.lbs.leaf.CurrentUser;
import com.lbs.leaf.cp.util.SysUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 处理用户信息
 */
public class UserAction extends ActionSupport {
    public ActionForward addOrEditUser(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response)
            throws Exception {
        UserForm myForm = (UserForm) form;
        // Declared final so the anonymous ICommand below can read it.
        final UserDTO dto = new UserDTO();
        BeanUtil.propertyCopy(myForm, dto);
        // 设置创建者信息
        CurrentUser user = SysUtil.getCacheCurrentUser();
        // Any creator value copied from the form is overwritten with the logged-in user's
        // username.
        dto.setCreator(user.getUser().getUsername());

        // 调用service方法并在事务内执行
        try {
            // execute wraps the service's boolean in a Boolean, which is cast back here once trans
            // returns it.
            Boolean result = (Boolean) TransactionManager.trans(new ICommand() {
                public Object execute() throws AppException {

                    UserVS service = new UserVS();
                    return new Boolean(service.addOrEditUser(dto));
                }

            });
            doSuccess(request, "成功！", result);
        } catch (AppException e) {
            // Only AppException is caught; other exception types leave the method, which declares
            // throws Exception.
            doError(request, e);
        }
        return ajaxResponse(request, response);
    }

    public ActionForward delete(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response
    )

            throws Exception {

        // Null if "userId" is absent; it is passed to UserVS.delete unchanged.
        final String userId = request.getParameter("userId");
        try {
            Boolean result = (Boolean) TransactionManager.trans(new ICommand() {
                public Object execute() throws AppException {
                    UserVS service = new UserVS();

                    return new Boolean(service.delete(userId));
                }
            });
            doSuccess(request, "删除用户信息成功！", result);

        } catch (AppException e) {

            doError(request, e);
        }
        return ajaxResponse(request, response);
    }

    public ActionForward alterPassword(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response)
            throws AppException {
        final com.lbs.cp.sysmanager.user.bp.UserDTO userDTO =
                new com.lbs.cp.sysmanager.user.bp.UserDTO();

        // Form values go into the second package's UserDTO, which is also what gets logged below.
        BeanUtil.propertyCopy(form, userDTO);

        String currentUser = SysUtil.getCacheCurrentUser().getUser().getUsername();
        // Example: a non-admin "alice" changing "bob" gets an error and no change; a non-admin
        // with a null target username also fails the equals check.
        if (!SysManagerUtil.isAdmin(currentUser) &&
                !currentUser.equals(userDTO.getUsername())) {
            this.doError(request, new AppException("不能修改其它用户的密码！"));
        } else {
            try {
                UserBS userBS = new UserBSImp();
                userBS.alterPassword(userDTO);
                // doSuccess runs before logging, so if saving the log fails the catch still calls
                // doError afterwards.
                this.doSuccess(request, "密码修改成功！", "1");

                // Only the log save runs in this transaction; the password change above is not
                // part of it.
                TransactionManager.trans(new ICommand() {

                    public Object execute() throws AppException {
                        UserLogBS userLogBS = new UserLogBS();
                        userLogBS.save(userDTO);

                        return null;
                    }
                }); // 调用service方法并在事务内执行
            } catch (Exception e) {
                // Any exception becomes an AppException whose message is e.toString(), which
                // includes the exception class name.
                this.doError(request, new AppException(e.toString()));
            }
        }
        return this.ajaxResponse(request, response);
    }

    public ActionForward resetUserPassword(ActionMapping mapping,
                                           ActionForm form,
                                           HttpServletRequest request,
                                           HttpServletResponse response) throws AppException {
        // The parameter name here is "userid", unlike "userId" in delete; if it is absent, null
        // goes to passwdReset.
        String userId = request.getParameter("userid");

        try {
            UserBS userBS = new UserBSImp();
            userBS.passwdReset(userId);
            this.doSuccess(request, "重置密码成功！", "1");
        } catch (Exception e) {
            this.doError(request, new AppException(e.toString()));
        }
        return this.ajaxResponse(request, response);
    }
}
