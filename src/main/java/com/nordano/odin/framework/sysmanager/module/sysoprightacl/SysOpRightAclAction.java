/*
 * Struts action serving the permission screens, with each handler passing request data to
 * SysOpRightAclVS. The user search writes paged results as JSON straight to the response and
 * returns no forward. loadOwnRights and save record their outcome with doSuccess or doError and
 * answer through ajaxResponse. save runs its VS call inside a transaction on the session from
 * HBUtil.
 */
package com.nordano.odin.framework.sysmanager.module.sysoprightacl;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBTransaction;
import com.nordano.odin.framework.persistence.HBUtil;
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

/**
 * 处理权限相关请求
 * 
 */
public class SysOpRightAclAction extends ActionSupport {
	
	public ActionForward intelligentSearchUserInfo(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			String username = request.getParameter("username");
			String name = request.getParameter("name");
			String sstart = request.getParameter("start");
			String slimit = request.getParameter("limit");
			
			// An absent start becomes 0 and an absent limit becomes GlobalNames.PAGE_SIZE; a
			// non-numeric value throws NumberFormatException, which the catch turns into an error
			// response.
			int start = 0;
			int limit = 0;
			
			if (sstart == null) {
				start = 0;
			} else {
				start = Integer.parseInt(sstart);
			}
			
			if (slimit == null) {
				limit = GlobalNames.PAGE_SIZE;
			} else {
				limit = Integer.parseInt(slimit);
			}
			PageQueryData queryData = new SysOpRightAclVS()
					.intelligentSearchUserInfo(username, name, start, limit);

			JSONObject json = JSONObject.fromObject(queryData);

			// The content type carrying the GBK charset is set before getWriter, so the writer
			// encodes with GBK.
			response.setContentType("text/plain;charset=GBK");
			PrintWriter out = response.getWriter();
			out.println(json);
			out.flush();
			out.close();
		} catch (Exception e) {
			this.doError(request, e);
			return (this.ajaxResponse(request, response));
		}
		
		// Null forward, since the JSON body has already been written and closed.
		return null;
	}

	public ActionForward loadOwnRights(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			// _params must hold a JSON object string; a missing username key makes getString throw
			// into the catch.
			JSONObject jsonobj = (JSONObject) JSONSerializer
					.toJSON(request.getParameter("_params"));
			String username = jsonobj.getString("username");

			List list = new SysOpRightAclVS().loadOwnRights(username);
			this.doSuccess(request, "ok", list);
		} catch (Exception e) {
			this.doError(request, e);
		}
		return (this.ajaxResponse(request, response));
	}

	public ActionForward save(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		HBSession sess = HBUtil.getHBSession();
		HBTransaction tx = null;
		try {
			SysOpRightAclFormDTO dto = new SysOpRightAclFormDTO();
			BeanUtil.copyFormBeanToDTO(form, dto);

			// The transaction starts only after the form copy, so a copy failure leaves tx null.
			tx = sess.beginTransaction();

			new SysOpRightAclVS().save(dto);
			this.doSuccess(request, "ok", null);
			tx.commit();
		} catch (Exception e) {
			// The null check skips rollback when the failure came before beginTransaction.
			if (null != tx)
				tx.rollback();
			this.doError(request, e);
		}
		return (this.ajaxResponse(request, response));
	}
}
