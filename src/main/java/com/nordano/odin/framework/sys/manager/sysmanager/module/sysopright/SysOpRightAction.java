/*
 * Struts actions for operation rights, each building a fresh SysOpRightVS, calling the matching
 * service method and passing the outcome to doSuccess or doError with the request before returning
 * ajaxResponse. Loading sends the full right list as the success payload. Save and delete read a
 * JSON string from the "_params" request parameter, take its nested "dto" object and convert it to
 * a SysOpRightDTO with json-lib's toBean, so the client must wrap the right's fields under that
 * key. Save and delete reply with only the "ok" message.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.module.sysopright;

import com.nordano.odin.framework.commform.ActionSupport;
import com.nordano.odin.framework.sys.manager.sysmanager.business.sysopright.SysOpRightDTO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SysOpRightAction extends ActionSupport
{
    /**
     * 动作所对应的方法实现
     *
     * @param mapping  动作映射
     * @param form     表单
     * @param request  HTTP请求
     * @param response HTTP相应
     * @return 包含响应字符的ActionForward
     * @throws Exception 抛出Exception
     */
    public ActionForward loadAllRights(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response) throws Exception
    {
        // Any exception from the service is caught and given to doError, so a failed load still
        // produces an ajax reply instead of propagating.
        try
        {
            SysOpRightVS service = new SysOpRightVS();
            List<SysOpRightDTO> listDTO = service.loadAllRights();
            // The list becomes the success payload alongside the "ok" message; ajaxResponse then
            // builds the reply from the request.
            doSuccess(request, "ok", listDTO);
        }
        catch (Exception e)
        {
            this.doError(request, e);
        }
        return this.ajaxResponse(request, response);
    }

    /**
     * 动作所对应的方法实现
     *
     * @param mapping  动作映射
     * @param form     表单
     * @param request  HTTP请求
     * @param response HTTP相应
     * @return 包含响应字符的ActionForward
     * @throws Exception 抛出Exception
     */
    public ActionForward saveOrUpdateRight(ActionMapping mapping,
                                           ActionForm form,
                                           HttpServletRequest request,
                                           HttpServletResponse response) throws Exception
    {
        try
        {
            // If "_params" is absent, getParameter returns null and the parse or cast below fails,
            // which the catch reports through doError.
            String paramString = request.getParameter("_params");
            // The cast requires a JSON object such as {"dto":{...}}; a JSON array or plain value
            // makes it throw a ClassCastException.
            JSONObject paramList = (JSONObject) JSONSerializer.toJSON(paramString);
            // json-lib's getJSONObject throws when "dto" is missing or is not an object, so the
            // service is never called in that case.
            JSONObject json = paramList.getJSONObject("dto");
            // toBean fills the DTO by matching JSON keys to SysOpRightDTO bean property names;
            // unmatched keys do not become properties.
            SysOpRightDTO dto = (SysOpRightDTO) JSONObject.toBean(json, SysOpRightDTO.class);
            SysOpRightVS service = new SysOpRightVS();
            // Nothing here decides between insert and update; the DTO goes to the service as
            // parsed.
            service.saveOrUpdateRight(dto);
            // A null payload means the client gets only the message, with no data returned.
            doSuccess(request, "ok", null);
        }
        catch (Exception e)
        {
            this.doError(request, e);
        }
        return this.ajaxResponse(request, response);
    }

    /**
     * 动作所对应的方法实现
     *
     * @param mapping  动作映射
     * @param form     表单
     * @param request  HTTP请求
     * @param response HTTP相应
     * @return 包含响应字符的ActionForward
     * @throws Exception 抛出Exception
     */
    public ActionForward deleteRight(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response) throws Exception
    {
        try
        {
            String paramString = request.getParameter("_params");
            JSONObject paramList = (JSONObject) JSONSerializer.toJSON(paramString);
            JSONObject json = paramList.getJSONObject("dto");
            // Same parsing as saveOrUpdateRight: the whole DTO is built and passed, not just a key
            // field.
            SysOpRightDTO dto = (SysOpRightDTO) JSONObject.toBean(json, SysOpRightDTO.class);
            SysOpRightVS service = new SysOpRightVS();
            service.deleteRight(dto);
            // Reached only if deleteRight returned without throwing.
            doSuccess(request, "ok", null);
        }
        catch (Exception e)
        {
            this.doError(request, e);
        }
        return this.ajaxResponse(request, response);
    }
}
