/*
 * Serves a portal's open-platform calls for login, menus, verify codes and user and group
 * synchronization. getVerifyCode stores a code in the session, and getPageUrl and loginApp read it
 * and remove it before checking credentials, so each code covers one attempt. After a login
 * succeeds, selectOverallArea or selectOverallArea_temp attach area and commform details to the
 * session's CurrentUser. The sync methods apply add, edit and delete entries, or a full
 * replacement, to the smt_user, smt_usergroupref, smt_group and aa26 tables. They build the SQL
 * text with escapeSql, and the JSON replies are written either directly or through ActionSupport's
 * doSuccess/doError and ajaxResponse.
 */
package com.nordano.odin.framework.worktable.openapi;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.entity.SmtGroup;
import com.nordano.odin.framework.privilege.entity.SmtUser;
import com.nordano.odin.framework.privilege.entity.SmtUsergroupref;
import com.nordano.odin.framework.safe.util.RsaUtil;
import com.nordano.odin.framework.sys.auth.AuthParamConfig;
import com.nordano.odin.framework.sys.cap.businesssys.InsiisCommBusinessSys6;
import com.nordano.odin.framework.sys.comm.CommQueryBS;
import com.nordano.odin.framework.util.BeanUtil;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.MD5;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.odin.framework.util.commform.MenuBuilder;
import com.nordano.odin.framework.worktable.openapi.aes.AESCoder;
import com.nordano.siis.local.comm.planarea.OverallAreaBean;
import com.nordano.siis.local.comm.planarea.OverallAreaManager;
import com.lbs.leaf.verifycode.internal.a;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.util.CycleDetectionStrategy;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 门户 开放平台 对用户 菜单的处理
 */
public class UserAuthAction extends ActionSupport  {
    /**
     * 功能：根据用户名和密码登录，返回当前用户信息
     */
    public ActionForward getPageUrl(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The reply bean collects a result flag ("1" for success, "0" for failure), a message and
        // a payload, and it is serialized at the end on every path, including the exception path.
        InfoBean infoBean = new InfoBean();
        try {
            // Result starts as success and is only set to "0" in the failure branches below.
            String result = "1";
            String msg = "";
            String user = request.getParameter("user");
            String pwd = request.getParameter("pwd");
            String verifyCode = request.getParameter("verifyCode");//验证码
            // The session code is read and then removed straight away, so even a failed attempt
            // uses it up and the client must call getVerifyCode again before retrying.
            Object verifyCode2 = request.getSession().getAttribute(GlobalNames.VERIFY_CODE);
            request.getSession().removeAttribute(GlobalNames.VERIFY_CODE);

            // If the session held no code, verifyCode2 is null and equals is false, so the reply
            // reports a wrong verify code.
            if (!verifyCode.equals(verifyCode2)) {
                infoBean.setResult("0");
                infoBean.setMsg("验证码不正确!");
            } else {
                // The validator reads the credentials from the parameter map under the keys
                // "username" and "password", and it also gets the request.
                OpenUserPassAuthExtend openUserPassAuthExtend = new OpenUserPassAuthExtend();
                AuthParamConfig authParamConfig = new AuthParamConfig();
                authParamConfig.setRequest(request);
                Map paramMap = new HashMap();
                paramMap.put("username", user);
                paramMap.put("password", pwd);
                authParamConfig.setParamMap(paramMap);
                //用于验证用户
                if (!openUserPassAuthExtend.validateUser(authParamConfig)) {
                    //验证失败
                    result = "0";
                    // On failure the message is taken from the request attribute under
                    // EXCEPTION_KEY, so msg is null unless the validator stored something there.
                    msg = (String) request.getAttribute(GlobalNames.EXCEPTION_KEY);
                } else {
                    //验证通过
                    InsiisCommBusinessSys6 insiisCommBusinessSys6 = new InsiisCommBusinessSys6();
                    // The password was already checked above, so the session is set up by user
                    // name alone. The returned map carries a Boolean under "rtn" and text under
                    // "msg".
                    Map returnMap = insiisCommBusinessSys6.autoLogin(user, request, "sce");

                    if ((Boolean) returnMap.get("rtn")) {
                        // If area selection fails, the result becomes "0" but the message comes
                        // from the login map, not from the area error that selectOverallArea
                        // passed to doError.
                        if (!this.selectOverallArea(request, response)) {
                            result = "0";
                            msg = (String) returnMap.get("msg");
                        }
                        // The session's CurrentUser becomes the payload even when area selection
                        // failed, so the client still receives the user data.
                        infoBean.setObj((CurrentUser) request.getSession().getAttribute(GlobalNames.CURRENT_USER));

                    } else {
                        result = "0";
                        msg = (String) returnMap.get("msg");
                    }
                }

                infoBean.setMsg(msg);
                infoBean.setResult(result);
            }
        } catch (Exception e) {
            // Any exception becomes result "0" with the exception's message, and the JSON reply
            // below is still written.
            infoBean.setResult("0");
            infoBean.setMsg(e.getMessage());
            e.printStackTrace();
        }

        // Default excludes stay on, and LENIENT cycle handling stops object cycles from aborting
        // serialization. Excluding "parent" and "passwd" keeps the back-reference and the password
        // out of the reply.
        JsonConfig cfg = new JsonConfig();
        cfg.setIgnoreDefaultExcludes(false);
        cfg.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT);
        cfg.setExcludes(new String[]{"parent", "passwd"});
        JSONObject jsonObj = JSONObject.fromObject(infoBean, cfg);
        // The reply is sent as plain text holding JSON, in the charset the base class reports.
        response.setContentType("text/plain;charset=" + this.getResCharset());
        PrintWriter pw = response.getWriter();
        pw.println(jsonObj);
        pw.flush();
        pw.close();
        // Returning null tells Struts not to forward, because the response has already been
        // written and closed.
        return null;
    }

    // 查询当前用户的菜单树
    public ActionForward getTreeNode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        InfoBean infoBean = new InfoBean();
        // The cached current user stands for a logged-in account, and without one the reply
        // carries result "0" and a message.
        if (SysUtil.getCacheCurrentUser() == null) {
            infoBean.setResult("0");
            infoBean.setMsg("未登录帐号!");
        } else {
            infoBean.setResult("1");
            List functionList = new ArrayList();
            MenuBuilder mb = new MenuBuilder();
            // The user's menu entries are fetched by user id and then turned into a nested tree,
            // which becomes the payload.
            infoBean.setObj(mb.buildTreeList(mb.getMenuList(SysUtil.getCacheCurrentUser().getId())));
        }

        JsonConfig cfg = new JsonConfig();
        cfg.setIgnoreDefaultExcludes(false);
        cfg.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT);
        // Here "id" and "parentid" are excluded along with "parent", so the tree reaches the
        // client only as nesting, without the node keys.
        cfg.setExcludes(new String[]{"parent", "parentid", "id"});
        JSONObject jsonObj = JSONObject.fromObject(infoBean, cfg);
        response.setContentType("text/plain;charset=" + this.getResCharset());
        PrintWriter pw = response.getWriter();
        pw.println(jsonObj);
        pw.flush();
        pw.close();
        return null;
    }

    /**
     * Adds login-related details to the session's CurrentUser and returns false after passing any
     * exception to doError. The config flag IS_USE_COMMFORM chooses between the commform details
     * and the area details.
     */
    public boolean selectOverallArea(HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            // 对接登录所涉及的一些信息
            CurrentUser curUser = null;
            // The flag must be exactly the string "true", and a missing entry takes the area
            // branch.
            if ("true".equals(GlobalNames.sysConfig.get("IS_USE_COMMFORM"))) {
                curUser = (CurrentUser) request.getSession().getAttribute(GlobalNames.CURRENT_USER);
                JSONObject commform = new JSONObject();
                // initLoginInfo_comformMsg must run before the two getters, which read what it set
                // for this login name.
                LoginManager.initLoginInfo_comformMsg(curUser.getLoginname());
                commform.put("currentAab301", LoginManager.getCurrentAab301());
                commform.put("currentAaa027", LoginManager.getCurrentAaa027());
                curUser.putUserOtherInfo("commform", commform);
                // The updated user object is also placed on the request under the same key as in
                // the session.
                request.setAttribute(GlobalNames.CURRENT_USER, curUser);
            } else {
                //主管区信息
                OverallAreaBean userOverallArea = new OverallAreaBean();
                curUser = (CurrentUser) request.getSession().getAttribute(GlobalNames.CURRENT_USER);
                // This is the list of areas open to the user, and it may be null.
                List li = OverallAreaManager.getInstance().getCueUserOverallArea(curUser);
                // Area values from the request are used only when a name is given and either the
                // user has no area list or areaCode is in that list. For example, with listed
                // codes 110000 and 120000, areaCode=120000 is taken from the request, while 130000
                // falls through to the first listed area.
                if (request.getParameter("name") != null && (li == null || isAllowedArea(li, request.getParameter("areaCode")))) {
                    userOverallArea.setName(request.getParameter("name"));
                    userOverallArea.setAreaCode(request.getParameter("areaCode"));
                    userOverallArea.setIsOverallArea(request.getParameter("isOverallArea"));
                    userOverallArea.setParentCode(request.getParameter("parentCode"));
                } else if (li != null) {
                    // An empty but non-null list makes get(0) throw, and the catch then returns
                    // false.
                    userOverallArea = (OverallAreaBean) li.get(0);
                }
                // With no request name and no list, an empty OverallAreaBean is stored.
                curUser.putUserOtherInfo("userOverallArea", userOverallArea);
                request.setAttribute(GlobalNames.CURRENT_USER, curUser);
            }
        } catch (Exception e) {
            this.doError(request, e);
            return false;
        }
        return true;
    }

    /**
     * This is a looser variant used by loginApp. A commform failure is only printed and does not
     * stop the method, the area step always runs whatever the config flag says, and request values
     * are not checked against the user's list.
     */
    public boolean selectOverallArea_temp(HttpServletRequest request, HttpServletResponse response) throws Exception {
        CurrentUser curUser = (CurrentUser) request.getSession().getAttribute(GlobalNames.CURRENT_USER);

        if ("true".equals(GlobalNames.sysConfig.get("IS_USE_COMMFORM"))) {
            try {
                JSONObject commform = new JSONObject();
                LoginManager.initLoginInfo_comformMsg(curUser.getLoginname());
                commform.put("currentAab301", LoginManager.getCurrentAab301());
                commform.put("currentAaa027", LoginManager.getCurrentAaa027());
                curUser.putUserOtherInfo("commform", commform);
            } catch (Exception e) {
                // The printed text names a missing insurance calendar table as the cause, and
                // login carries on without commform details.
                System.out.println("缺少险种日历表!");
            }
        }

        try {
            //主管区信息
            OverallAreaBean userOverallArea = new OverallAreaBean();
            List li = OverallAreaManager.getInstance().getCueUserOverallArea(curUser);
            // Any request that gives a name overrides the listed areas, with no check of areaCode
            // against them.
            if (request.getParameter("name") != null) {
                userOverallArea.setName(request.getParameter("name"));
                userOverallArea.setAreaCode(request.getParameter("areaCode"));
                userOverallArea.setIsOverallArea(request.getParameter("isOverallArea"));
                userOverallArea.setParentCode(request.getParameter("parentCode"));
            } else if (li != null) {
                userOverallArea = (OverallAreaBean) li.get(0);
            }
            curUser.putUserOtherInfo("userOverallArea", userOverallArea);
            request.setAttribute(GlobalNames.CURRENT_USER, curUser);
        } catch (Exception e) {
            this.doError(request, e);
            return false;
        }

        return true;
    }

    /**
     * Handles an encrypted login. The RSA-decrypted "param" is JSON holding "loginname", which is
     * hex text of an AES ciphertext, and "scode", the verify code.
     */
    public ActionForward loginApp(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            String dataorg1 = RsaUtil.deciphering(request.getParameter("param"));
            JSONObject datarsa = JSONObject.fromObject(dataorg1);
            String loginname = datarsa.get("loginname").toString();//用户名登录信息(加密字符串)
            String loginnames = "";
            String passwd = "";

            AESCoder aesCoder = new AESCoder();
            try {
                // The decrypted GBK text is split on "=", with the password at index 2 and the
                // login name at index 1. For "x=alice=secret" that gives passwd "secret", while
                // "x=alice" makes index 2 throw here, so passwd stays "" and the single sign-on
                // path is taken.
                byte[] vdata = AESCoder.decrypt(util.hexStringToBytes(loginname), aesCoder.toKey());
                passwd = new String(vdata, "GBK").split("=")[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The same ciphertext is decrypted again, and a failure here is fatal, unlike the
                // password step above.
                byte[] vdata = AESCoder.decrypt(util.hexStringToBytes(loginname), aesCoder.toKey());
                loginnames = new String(vdata, "GBK").split("=")[1];
            } catch (Exception e) {
                throw new AppException("用户登录失败:登录信息无效");
            }

            String scode = datarsa.get("scode").toString();//字母登录信息
            UserAuthBean userAuthBean = new UserAuthBean();
            // As in getPageUrl, the session code is consumed whatever the outcome.
            Object verifyCode2 = request.getSession().getAttribute(GlobalNames.VERIFY_CODE);
            request.getSession().removeAttribute(GlobalNames.VERIFY_CODE);
            if (scode.equals(verifyCode2)) {
                InsiisCommBusinessSys6 insiisCommBusinessSys6 = new InsiisCommBusinessSys6();
                Map commResult;
                //判断访问类型是密码|单点登录
                if (passwd.equals("")) {
                    //单点登录
                    commResult = insiisCommBusinessSys6.autoLogin(loginnames, request, "sce");
                } else {
                    //密码访问
                    commResult = insiisCommBusinessSys6.autoLoginByPassword(loginnames, passwd, request, "sce");
                }
                // On success the reply bean is copied from the session user, and then the
                // password, function list, user VO and creation date are cleared before it is
                // serialized.
                if ((Boolean) commResult.get("rtn")) {
                    // A failed area step is reported with the login call's message.
                    if (!this.selectOverallArea_temp(request, response)) {
                        throw new AppException("用户登录失败:" + commResult.get("msg"));
                    }
                    CurrentUser curUser = (CurrentUser) request.getSession().getAttribute(GlobalNames.CURRENT_USER);
                    BeanUtil.propertyCopy(curUser, userAuthBean);
                    userAuthBean.setUserOtherInfo(curUser.getUserOtherInfo());
                    userAuthBean.setFunctionList(null);
                    userAuthBean.setPasswd(null);
                    userAuthBean.setUserVO(null);
                    userAuthBean.setCreatedate(null);
                }
                // A failed login raises an AppException that carries the login service's message,
                // and the catch below passes it to doError.
                if (commResult.get("rtn").toString() == "false") throw new AppException("用户登录失败:" + commResult.get("msg"));
            } else {
                throw new AppException("传入的验证码不正确！");
            }

            request.getSession().removeAttribute("verifycode");

            // The prepared bean goes to doSuccess, and ajaxResponse then writes the reply for both
            // success and error.
            this.doSuccess(request, userAuthBean);
        } catch (Exception e) {
            this.doError(request, e);
        }

        return this.ajaxResponse(request, response);
    }

    /**
     * Creates a verify code, stores it in the session for the next getPageUrl or loginApp call,
     * and also returns it in the reply.
     */
    public ActionForward getVerifyCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            VeryCodeReturn vcr = new VeryCodeReturn();
            a v = new a();
            String s = "";
            // Each element of the returned array is appended as decimal text in order, so {3,0,7}
            // gives "307".
            for (int i = 0; i < v.a().length; i++) {
                s += new Integer(v.a()[i]).toString();
            }
            vcr.setVeryCode(s);
            request.getSession().setAttribute(GlobalNames.VERIFY_CODE, s);
            this.doSuccess(request, vcr);
        } catch (Exception e) {
            this.doError(request, e);
        }

        return this.ajaxResponse(request, response);
    }

    /**
     * Adds a user from RSA-encrypted JSON holding loginname, username and pwd. The password
     * reaches commAddUser under the map key "passwd".
     */
    public ActionForward addUser(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            String dataorg1 = RsaUtil.deciphering(request.getParameter("param"));
            JSONObject datarsa = JSONObject.fromObject(dataorg1);
            String loginname = datarsa.get("loginname").toString();//登录名 loginname
            String name = datarsa.get("username").toString();//名称 name
            SimpleDateFormat simpleDateFormat01 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String password_s = datarsa.get("pwd").toString();
            InsiisCommBusinessSys6 insii = new InsiisCommBusinessSys6();
            Map mapUsers = new HashMap();
            mapUsers.put("passwd", password_s);
            Map resultMap = insii.commAddUser(loginname, name, mapUsers);

            // When the service reports failure its message becomes an AppException, which doError
            // records.
            if (resultMap.get("rtn").toString() == "false") throw new AppException("新增用户失败:" + resultMap.get("msg"));
            this.doSuccess(request, null);
        } catch (Exception e) {
            this.doError(request, e);
        }

        return this.ajaxResponse(request, response);
    }

    /**
     * Applies incremental user changes from "data", which is hex text of an AES ciphertext
     * decoding to a GBK JSON array. Type "3" deletes, "1" adds and "2" edits. Deletes and inserts
     * are queued as SQL strings and run together after the loop, while group links and edits go
     * through the Hibernate session.
     */
    public ActionForward updateDeltaCn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            List<String> list_user = new ArrayList<String>();
            System.out.print("增量同步用户数据！");
            String jsonstr = request.getParameter("data");
            if (StringUtils.isNotEmpty(jsonstr)) {
                jsonstr = new String(AESCoder.decrypt(util.hexStringToBytes(jsonstr), new AESCoder().toKey()), "GBK");
                JSONArray jsonArray = JSONArray.fromObject(jsonstr);
                HBSession sess = HBUtil.getHBSession();
                sess.beginTransaction();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    String cnId = jsonObj.get("cnId").toString();
                    String userAccountControl = jsonObj.get("userAccountControl").toString();
                    // Entries with cnId "U001" are skipped before their type is read.
                    if ("U001".equals(cnId)) continue;
                    //////////////删除用户//////////////
                    String type = jsonObj.get("type").toString();
                    if ("3".equals(type)) {
                        String loginname = jsonObj.get("loginname").toString();
                        List l = sess.createQuery("from SmtUser where loginname=:loginname").setString("loginname", loginname).list();
                        // Exactly one user with the login name queues three deletes in order:
                        // group links, Smt_Act rows, and the user row. No match does nothing, and
                        // more than one match stops the batch with an AppException.
                        if (l.size() == 1) {
                            SmtUser smt = (SmtUser) l.get(0);
                            String userid = smt.getId();
                            list_user.add("delete from smt_usergroupref where userid='" + escapeSql(userid) + "'");
                            String sAct = "delete from Smt_Act sa where sa.objectid='" + escapeSql(userid) + "'";
                            list_user.add(sAct);
                            list_user.add("delete from smt_user where userid='" + escapeSql(userid) + "'");
                        }
                        if (l.size() > 1) {
                            throw new AppException("相同登录名存在多条数据：loginName=" + loginname);
                        }
                    }
                    //////////////新增用户//////////////
                    else if ("1".equals(type)) {
                        String ouId = jsonObj.get("ouId").toString();
                        String loginname = jsonObj.get("loginname").toString();
                        String displayname = jsonObj.get("displayname").toString();
                        String owner = jsonObj.get("owner").toString();
                        String sql = "from SmtUser where loginname=:loginname";
                        List li = sess.createQuery(sql).setString("loginname", loginname).list();
                        // A user is added only when the login name is not taken yet, so a repeated
                        // add entry is ignored. The initial password is the MD5 of the login name.
                        if (li.size() == 0) {
                            String passwd = MD5.MD5(loginname);
                            String sql1 = "insert into smt_user(userid,dept,username,description,loginname,useful,passwd,owner) values('" + escapeSql(cnId) + "','" + escapeSql(ouId) + "','" + escapeSql(displayname) + "','" + escapeSql(displayname) + "','" + escapeSql(loginname) + "','" + escapeSql(userAccountControl) + "','" + escapeSql(passwd) + "','" + escapeSql(owner) + "')";
                            list_user.add(sql1);
                            // The group link is saved through the session at once, while the user
                            // insert waits in the queue until after the loop.
                            if (ouId != null && !ouId.equals("")) {
                                SmtUsergroupref unref = new SmtUsergroupref();
                                unref.setGroupid(ouId);
                                unref.setIsleader("0");
                                unref.setUserid(cnId);
                                sess.save(unref);
                            }
                        }
                    }
                    //////////////编辑用户//////////////
                    else if ("2".equals(type)) {
                        String ouId = jsonObj.get("ouId").toString();
                        String loginname = jsonObj.get("loginname").toString();
                        String displayname = jsonObj.get("displayname").toString();
                        List l = sess.createQuery("from SmtUser where loginname=:loginname").setString("loginname", loginname).list();
                        // The first user with the login name gets the department, display name,
                        // description and status from the entry, and userAccountControl becomes
                        // the status.
                        if (l.size() > 0) {
                            SmtUser smt = (SmtUser) l.get(0);
                            smt.setDept(ouId);
                            smt.setName(displayname);
                            smt.setDesc(displayname);
                            smt.setLoginname(loginname);
                            smt.setStatus(userAccountControl);
                            sess.update(smt);
                        }
                    }
                }
                // Queued statements run after all entries are read, in the order they were added.
                util.update(list_user);
            }
            this.doSuccess(request, null);
        } catch (RuntimeException e) {
            this.doError(request, e);
        }

        return this.ajaxResponse(request, response);
    }

    /**
     * Applies incremental group changes in the same encrypted array format: "3" deletes, "1" adds
     * and "2" edits. Each change is mirrored into aa26, where aab301 holds the group id and aaa148
     * the parent id.
     */
    public ActionForward updateDeltaOu(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            System.out.print("增量同步组数据！");
            List<String> list_group = new ArrayList<String>();
            String jsonstr = request.getParameter("data");
            if (StringUtils.isNotEmpty(jsonstr)) {
                jsonstr = new String(AESCoder.decrypt(util.hexStringToBytes(jsonstr), new AESCoder().toKey()), "GBK");
                JSONArray jsonArray = JSONArray.fromObject(jsonstr);

                HBSession sess = HBUtil.getHBSession();
                sess.beginTransaction();
                // The admin user's id becomes the owner of every group inserted here.
                SmtUser su = (SmtUser) sess.createQuery("from SmtUser where loginname='admin'").uniqueResult();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    String type = jsonObj.get("type").toString();
                    String groupid = jsonObj.get("id").toString();
                    //////////////删除组//////////////
                    if ("3".equals(type)) {
                        // A delete removes the group row, its Smt_Act rows and its aa26 row, all
                        // keyed by the group id.
                        list_group.add("delete from smt_group where groupid='" + escapeSql(groupid) + "'");
                        list_group.add("delete from Smt_Act where OBJECTID='" + escapeSql(groupid) + "'");
                        list_group.add("delete from aa26 where aab301='" + escapeSql(groupid) + "'");
                    }
                    //////////////新增组//////////////
                    else if ("1".equals(type)) {
                        String parentid = jsonObj.get("parentid").toString();
                        String cn = jsonObj.get("cn").toString();
                        String sql = "from SmtGroup where name=:name and parentid=:parentid";
                        List li = sess.createQuery(sql).setString("name", cn).setString("parentid", parentid).list();
                        // A group is added only when no group with the same name already exists
                        // under the same parent.
                        if (li.size() == 0) {
                            // New groups get districtcode "000000", status "1", rate "3" and their
                            // name as description and short name.
                            String sql1 = "insert into smt_group(groupid,parentid,name,description,districtcode,status,shortname,owner,rate) values('" + escapeSql(groupid) + "','" + escapeSql(parentid) + "','" + escapeSql(cn) + "','" + escapeSql(cn) + "','" + "000000" + "'," + "'1','" + escapeSql(cn) + "','" + escapeSql(su.getId()) + "','3')";
                            list_group.add(sql1);

                            // 序号取同一上级下第一条记录的序号加一
                            CommQueryBS queryBS = new CommQueryBS();
                            Object queryData = null;
                            try {
                                queryData = queryBS.query("select aaa147 from aa26 where aaa148='" + escapeSql(parentid) + "'", "SQL", -1, 10).getData();
                            } catch (AppException e) {
                                e.printStackTrace();
                            }
                            // The sequence number aaa147 is the first returned sibling's value
                            // plus one, or 1 when the parent has no rows. For example, a first row
                            // with aaa147 "4" gives 5.
                            int ai = 1;
                            List<Map> uList = (List<Map>) queryData;
                            if (uList.size() > 0) {
                                ai = Integer.parseInt(uList.get(0).get("aaa147").toString()) + 1;
                            }
                            // The aa26 row takes prseno from the database sequence SB_PRSENO.
                            String sql12 = "insert into aa26(aab301,aaa146,aaa147,aaa148,prseno) values('" + escapeSql(groupid) + "','" + escapeSql(cn) + "','" + ai + "','" + escapeSql(parentid) + "',SB_PRSENO.Nextval)";
                            list_group.add(sql12);
                        }
                    }
                    //////////////编辑组//////////////
                    else if ("2".equals(type)) {
                        String parentid = jsonObj.get("parentid").toString();
                        String cn = jsonObj.get("cn").toString();
                        List l = sess.createQuery("from SmtGroup where groupid=:groupid").setString("groupid", groupid).list();
                        // Edits apply only to an existing group. Parent and name are updated, and
                        // aaa147 is recomputed against the new parent in the same way as for an
                        // add.
                        if (l.size() > 0) {
                            String sql1 = "update smt_group set parentid='" + escapeSql(parentid) + "',name='" + escapeSql(cn) + "',description='" + escapeSql(cn) + "',shortname='" + escapeSql(cn) + "' where groupid='" + escapeSql(groupid) + "'";
                            list_group.add(sql1);
                            CommQueryBS queryBS = new CommQueryBS();
                            Object queryData = null;
                            try {
                                queryData = queryBS.query("select aaa147 from aa26 where aaa148='" + escapeSql(parentid) + "'", "SQL", -1, 10).getData();
                            } catch (AppException e) {
                                e.printStackTrace();
                            }
                            int ai = 1;
                            List<Map> uList = (List<Map>) queryData;
                            if (uList.size() > 0) {
                                ai = Integer.parseInt(uList.get(0).get("aaa147").toString()) + 1;
                            }
                            list_group.add("update aa26 set aaa146='" + escapeSql(cn) + "',aaa147='" + ai + "',aaa148='" + escapeSql(parentid) + "' where aab301='" + escapeSql(groupid) + "'");
                        }
                    }
                }
            }
            // This runs even when "data" is empty, in which case the list of statements is empty.
            util.update(list_group);
            this.doSuccess(request, null);
        } catch (RuntimeException e) {
            this.doError(request, e);
        }

        return this.ajaxResponse(request, response);
    }

    /**
     * Replaces all users except admin with the records from a file. The hex "url" parameter is
     * decoded and fetched through util.getJsonData using the UCENTER_PATH, CNSAVEPATH and
     * CNSAVENAME config values.
     */
    public ActionForward updateBaseCn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            System.out.print("批量同步用户数据！");
            String url = request.getParameter("url");
            url = util.HexToString(url);
            if (StringUtils.isNotEmpty(url)) {
                JSONArray jsonArray = util.getJsonData(url, GlobalNames.sysConfig.get("UCENTER_PATH"), GlobalNames.sysConfig.get("CNSAVEPATH"), GlobalNames.sysConfig.get("CNSAVENAME"));
                List<SmtUser> auList = new ArrayList<SmtUser>();
                HBSession sess = HBUtil.getHBSession();
                // Users are deleted first, and then every group link whose user is not the admin
                // is removed, so only admin's links survive.
                HBUtil.executeUpdate("delete from smt_user where loginname<>'admin'");
                HBUtil.executeUpdate("delete From Smt_Usergroupref a Where a.userid Not in (Select userid From smt_user Where loginname='admin')");
                sess.beginTransaction();
                for (int i = 0; i < jsonArray.size(); i++) {
                    SmtUser s = new SmtUser();
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    String cnId = jsonObj.get("cnId").toString();
                    String ouId = jsonObj.get("ouId").toString();
                    String displayname = jsonObj.get("displayname").toString();
                    String loginname = jsonObj.get("loginname").toString();
                    String userAccountControl = jsonObj.get("userAccountControl").toString();
                    String owner = jsonObj.get("owner").toString();
                    // As in the incremental add, each user's password starts as the MD5 of the
                    // login name.
                    String passwd = MD5.MD5(loginname);
                    String sql1 = "insert into smt_user(userid,dept,username,description,loginname,useful,passwd,owner) values('" + escapeSql(cnId) + "','" + escapeSql(ouId) + "','" + escapeSql(displayname) + "','" + escapeSql(displayname) + "','" + escapeSql(loginname) + "','" + escapeSql(userAccountControl) + "','" + escapeSql(passwd) + "','" + escapeSql(owner) + "')";
                    // Each insert runs at once, while group links are saved in the session and
                    // written when the transaction commits below.
                    HBUtil.executeUpdate(sql1);
                    if (ouId != null && !ouId.equals("")) {
                        SmtUsergroupref unref = new SmtUsergroupref();
                        unref.setGroupid(ouId);
                        unref.setIsleader("0");
                        unref.setUserid(cnId);
                        sess.save(unref);
                    }
                }
                System.out.print("接收数据条数：" + jsonArray.size());
                // The commit covers the group links saved through the session above.
                sess.getTransaction().commit();
            }
            this.doSuccess(request, null);
        } catch (RuntimeException e) {
            this.doError(request, e);
        }

        return this.ajaxResponse(request, response);
    }

    /**
     * Replaces all groups and aa26 area rows from a file fetched as in updateBaseCn. smt_group is
     * backed up to smt_group_bf and aa26 to aa26_bf before each is cleared and refilled.
     */
    public ActionForward updateBaseOu(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            System.out.print("批量同步组数据开始");
            String url = request.getParameter("url");
            url = util.HexToString(url);
            if (StringUtils.isNotEmpty(url)) {
                JSONArray jsonArray = util.getJsonData(url, GlobalNames.sysConfig.get("UCENTER_PATH"), GlobalNames.sysConfig.get("OUSAVEPATH"), GlobalNames.sysConfig.get("OUSAVENAME"));
                List<SmtGroup> auList = new ArrayList<SmtGroup>();
                HBSession sess = HBUtil.getHBSession();
                sess.beginTransaction();
                SmtUser su = (SmtUser) sess.createQuery("from SmtUser where loginname='admin'").uniqueResult();
                // 备份原组表，备份表已存在时改为清空后重新写入
                try {
                    String sql = "create table smt_group_bf as select * from smt_group";
                    HBUtil.executeUpdate(sql);
                } catch (Exception ex) {
                    HBUtil.executeUpdate("delete from smt_group_bf");
                    HBUtil.executeUpdate("insert into smt_group_bf select * from smt_group");
                }
                // Groups are cleared only after the backup step, so smt_group_bf holds the rows
                // from before this run.
                HBUtil.executeUpdate("delete from smt_group");
                for (int i = 0; i < jsonArray.size(); i++) {
                    SmtGroup sg = new SmtGroup();
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    String id = jsonObj.get("id").toString();
                    String cn = jsonObj.get("cn").toString();
                    String parentid = jsonObj.get("parentid").toString();
                    // Inserted groups get the same fixed values as the incremental add, with admin
                    // as the owner.
                    String sql1 = "insert into smt_group(groupid,parentid,name,description,districtcode,status,shortname,owner,rate) values('" + escapeSql(id) + "','" + escapeSql(parentid) + "','" + escapeSql(cn) + "','" + escapeSql(cn) + "','" + "000000" + "'," + "'1','" + escapeSql(cn) + "','" + escapeSql(su.getId()) + "','3')";
                    HBUtil.executeUpdate(sql1);
                }
                System.out.print("接收数据条数：" + jsonArray.size());
                try {
                    String sql = "create table aa26_bf as select * from aa26";
                    HBUtil.executeUpdate(sql);
                } catch (Exception ex) {
                    HBUtil.executeUpdate("delete from aa26_bf");
                    HBUtil.executeUpdate("insert into aa26_bf select * from aa26");
                }
                HBUtil.executeUpdate("delete from aa26");
                // aa26 is rebuilt from the same array by util.saveBaseGroupInfo, which starts from
                // the arguments 0 and "".
                util.saveBaseGroupInfo(jsonArray, 0, "");
                sess.getTransaction().commit();
            }
            this.doSuccess(request, null);
        } catch (RuntimeException e) {
            this.doError(request, e);
        }

        return this.ajaxResponse(request, response);
    }

    // 判断区划编码是否属于当前用户可用的主管区
    private static boolean isAllowedArea(List li, String areaCode) {
        // A null list or null code returns false. In selectOverallArea a null list is accepted
        // before this method is reached.
        if (li == null || areaCode == null) return false;
        for (Object o : li) {
            if (areaCode.equals(((OverallAreaBean) o).getAreaCode())) return true;
        }
        return false;
    }

    // 转义 SQL 字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays inside its quoted SQL literal, so O'Neil
        // becomes O''Neil. Null stays null, and concatenating it then writes the text null inside
        // the quotes.
        return value == null ? null : value.replace("'", "''");
    }
}
