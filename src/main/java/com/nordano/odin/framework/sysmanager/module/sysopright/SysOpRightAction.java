/*
 * Struts action handlers that list, save and delete system operation rights, each answering an
 * ajax request. Every handler makes a new SysOpRightVS and calls it. It then records the outcome
 * on the request with doSuccess or doError and returns ajaxResponse, which builds the reply. Save
 * and delete read a JSON text from the "_params" request parameter and turn its "dto" member into
 * a SysOpRightDTO before calling the VS.
 */
package com.nordano.odin.framework.sysmanager.module.sysopright;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.sysmanager.business.sysopright.SysOpRightDTO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SysOpRightAction extends ActionSupport {

	// 加载所有系统权限列表
	public ActionForward loadAllRights(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			List<SysOpRightDTO> list = new SysOpRightVS().loadAllRights();
			// The full list becomes the success data, so the client gets every right in one reply
			// with no paging.
			doSuccess(request, "ok", list);
		} catch (Exception e) {
			// Any exception, including one from the VS or business layer, is reported through
			// doError and not rethrown, so the client still gets an ajax reply.
			doError(request, e);
		}
		return (ajaxResponse(request, response));
	}

	// 保存或更新系统权限
	public ActionForward saveOrUpdateRight(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			// The cast expects "_params" to hold a JSON object text; an array text fails the cast,
			// and that error ends up in the catch below.
			JSONObject jsonobj = (JSONObject) JSONSerializer
					.toJSON(request.getParameter("_params"));
			JSONObject jsonobj_dto = jsonobj.getJSONObject("dto");
			SysOpRightDTO dto = (SysOpRightDTO) JSONObject.toBean(jsonobj_dto,
					SysOpRightDTO.class);

			new SysOpRightVS().saveOrUpdateRight(dto);
			doSuccess(request, "ok", null);
		} catch (Exception e) {
			doError(request, e);
		}
		return (ajaxResponse(request, response));
	}

	// 删除系统权限
	public ActionForward deleteRight(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			JSONObject jsonobj = (JSONObject) JSONSerializer
					.toJSON(request.getParameter("_params"));
			JSONObject jsonobj_dto = jsonobj.getJSONObject("dto");
			SysOpRightDTO dto = (SysOpRightDTO) JSONObject.toBean(jsonobj_dto,
					SysOpRightDTO.class);

			// Only the fields bound from the "dto" member are set on this DTO, so the client must
			// send whatever identifies the right to delete.
			new SysOpRightVS().deleteRight(dto);
			doSuccess(request, "ok", null);
		} catch (Exception e) {
			doError(request, e);
		}
		return (ajaxResponse(request, response));
	}
}
