/*
 * Gives Struts dispatch actions a shared way to reply: handlers store a ResponseMessage under the
 * request attribute "ResponseMessage" through doSuccess or doError. Then ajaxResponse writes that
 * message to the client as JSON, or formResponse forwards to a page. Code "0" marks success and
 * "1" marks failure, and the attribute must be set before ajaxResponse reads it.
 */
package com.nordano.odin.framework.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.ResponseMessage;
import com.nordano.odin.framework.safe.SysfunctionManager;
import com.nordano.odin.framework.util.StringUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class ActionSupport extends DispatchAction{
	
	
	/**
	 * 一般请求处理成功调用，不设置主标题消息。
	 *
	 * @param request
	 * @param data
	 */
	public void doSuccess(HttpServletRequest request,Object data)
	{
		ResponseMessage rm=new ResponseMessage();
		rm.setMessageCode("0");
		rm.setData(data);
		request.setAttribute("ResponseMessage", rm);
	}
	
	/**
	 * 定制请求处理成功调用，设置特定消息来替换主标题显示的消息。
	 *
	 * @param request
	 * @param mainPromptMessage
	 * @param data
	 */
	public void doSuccess(HttpServletRequest request,String mainPromptMessage,Object data)
	{
		ResponseMessage rm=new ResponseMessage();
		rm.setMessageCode("0");
		rm.setMainMessage(mainPromptMessage);
		rm.setData(data);
		request.setAttribute("ResponseMessage", rm);
	}
	/**
	 * 业务异常被调用
	 *
	 * @param request
	 * @param e
	 */
	public void doError(HttpServletRequest request,AppException e)
	{
		ResponseMessage rm=new ResponseMessage();
		rm.setMessageCode("1");
		rm.setMainMessage(StringUtil.substr(e.getMessage()));
		rm.setDetailMessage(StringUtil.substr(e.getDetailMessage()));
		request.setAttribute("ResponseMessage", rm);
		
		//调试用途
		if(e.getMyException()==null)
		{}else
		{
			System.out.println(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * 除业务异常外被调用
	 *
	 * @param request
	 * @param e
	 */
	public void doError(HttpServletRequest request,Exception e)
	{
		// Business exceptions keep their own message; any other exception is wrapped in a generic
		// contact-the-administrator message, with the original kept as the cause.
		if(e instanceof AppException)
		{
			this.doError(request, (AppException)e);
		}
		else
		{
			this.doError(request, new AppException("请求处理失败，请与系统管理员联系",e));
		}
	}
	
	
	/**
	 * 将request内的返回消息转通过流写到客户端
	 */
	public ActionForward ajaxResponse(HttpServletRequest request,HttpServletResponse response)
	 throws AppException{
		try {
			ResponseMessage rm=(ResponseMessage) request.getAttribute("ResponseMessage");
			
			// Serializes the ResponseMessage bean properties into a JSON object, sent as
			// GBK-encoded plain text.
			JSONObject json = JSONObject.fromObject(rm);
			response.setContentType("text/plain;charset=GBK");
			PrintWriter out = response.getWriter();
			out.println(json);
			out.flush();
			out.close();
			// Returning null tells Struts the response is already written, so no forward follows.
			return null;
			
		} catch (IOException e) {
			throw new AppException("系统错误：返回JSON数据时出现IO错误",e);
		}
	}
		
	
	public ActionForward formResponse(ActionMapping mapping,String ajaxJspUrl)
	{
		// ajaxJspUrl is used as a forward name looked up in the action mapping.
		return mapping.findForward(ajaxJspUrl);
	}
	
	/**
	 * 定向到指定页面（form表单），与ajax响应区别开。
	 */
	public ActionForward formResponse(HttpServletRequest request,HttpServletResponse response)throws AppException{
	    try {
			// Dispatches within this servlet context to the location of the current module's
			// system function; any failure becomes an AppException.
			String location=SysfunctionManager.getModuleSysfunction().getLocation();
			getServlet().getServletContext().getRequestDispatcher(location).forward(request, response);
			return null; 			 
		} 
		catch (Exception e) {
			throw new AppException("系统异常！",e);
		}
	}
	  
}
