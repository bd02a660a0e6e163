/*
 * Struts action that serves three AJAX requests about users' operation rights, and each hands its
 * work to a new SysOpRightAclVS instance. The paged user search writes its JSON reply straight to
 * the response. Loading rights reads the username from a JSON-encoded request parameter. Saving
 * copies the form into a DTO and runs the service call inside a transaction. Errors go through
 * doError and are rendered by ajaxResponse.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.module.sysoprightacl;

import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.commform.ActionSupport;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBTransaction;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.manager.sysmanager.business.sysopright.SysOpRightDTO;
import com.nordano.odin.framework.util.BeanUtil;
import com.nordano.odin.framework.util.GlobalNames;

import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SysOpRightAclAction extends ActionSupport {
    /**
     * 智能查询用户信息
     *
     * @param mapping  动作映射
     * @param form     表单
     * @param request  HTTP请求
     * @param response HTTP相应
     * @return 包含响应字符的ActionForward
     * @throws Exception 抛出Exception
     */
    public ActionForward intelligentSearchUserInfo(ActionMapping mapping,
                                                   ActionForm form,
                                                   HttpServletRequest request,
                                                   HttpServletResponse response) throws Exception {
        // On success this method writes the body itself and returns null, so Struts renders
        // nothing further; only failures go through ajaxResponse.
        try {
            String username = request.getParameter("username");
            String name = request.getParameter("name");

            String startString = request.getParameter("start");
            String limitString = request.getParameter("limit");
            int start;
            int limit;
            // A missing start becomes 0 and a missing limit becomes GlobalNames.PAGE_SIZE, so
            // start=20&limit=10 queries rows from offset 20, ten at a time; a non-numeric value
            // makes parseInt throw, and the catch below reports it.
            if (startString == null) {
                start = 0;
            } else {
                start = Integer.parseInt(startString);
            }
            if (limitString == null) {
                limit = GlobalNames.PAGE_SIZE;
            } else {
                limit = Integer.parseInt(limitString);
            }
            SysOpRightAclVS service = new SysOpRightAclVS();
            PageQueryData pageQueryData = service.intelligentSearchUserInfo(username, name, start, limit);
            // JSON-lib builds the object from the PageQueryData bean's properties, and the reply
            // is sent as GBK-encoded plain text.
            net.sf.json.JSONObject jsonObject = JSONObject.fromObject(pageQueryData);
            response.setContentType("text/plain;charset=GBK");
            PrintWriter writer = response.getWriter();
            writer.println(jsonObject);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            this.doError(request, e);
            return this.ajaxResponse(request, response);
        }
        return null;
    }

    /**
     * 加载用户所拥有的权限
     *
     * @param mapping  动作映射
     * @param form     表单
     * @param request  HTTP请求
     * @param response HTTP相应
     * @return 包含响应字符的ActionForward
     * @throws Exception 抛出Exception
     */
    public ActionForward loadOwnRights(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response) throws Exception {
        try {
            String paramString = request.getParameter("_params");
            // _params must hold JSON object text; an array fails the cast and a missing username
            // key makes getString throw, and both land in the catch.
            JSONObject paramList = (JSONObject) JSONSerializer.toJSON(paramString);
            String username = paramList.getString("username");
            SysOpRightAclVS service = new SysOpRightAclVS();
            List<SysOpRightDTO> listDTO = service.loadOwnRights(username);
            // The rights list is stored as the success payload, which ajaxResponse writes out
            // below.
            doSuccess(request, "ok", listDTO);
        } catch (Exception e) {
            this.doError(request, e);
        }
        // Reached on both the success and the error path, so the client always gets an AJAX reply.
        return this.ajaxResponse(request, response);
    }

    /**
     * 保存用户权限
     *
     * @param mapping  动作映射
     * @param form     表单
     * @param request  HTTP请求
     * @param response HTTP相应
     * @return 包含响应字符的ActionForward
     * @throws Exception 抛出Exception
     */
    public ActionForward save(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) throws Exception {
        // The session is obtained before the try, so a failure here is not handled by doError.
        HBSession session = HBUtil.getHBSession();
        HBTransaction tx = null;
        try {
            SysOpRightAclFormDTO sysOpRightAclFormDTO = new SysOpRightAclFormDTO();
            BeanUtil.copyFormBeanToDTO(form, sysOpRightAclFormDTO);
            // The transaction starts only after the form is copied, so a copy failure leaves tx
            // null.
            tx = session.beginTransaction();
            SysOpRightAclVS service = new SysOpRightAclVS();
            service.save(sysOpRightAclFormDTO);
            this.doSuccess(request, "ok", null);
            tx.commit();
        } catch (Exception e) {
            // The null check skips rollback when the failure happened before beginTransaction.
            if (null != tx) {
                tx.rollback();
            }
            this.doError(request, e);
        }
        return this.ajaxResponse(request, response);
    }
}
