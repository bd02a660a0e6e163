/*
 * Base Struts dispatch action that records each request's outcome as a request attribute and then
 * writes it to the client. Plain handlers call doSuccess or doError to store a ResponseMessage
 * under "ResponseMessage", and ajaxResponse then serializes it to JSON. Radow handlers call
 * doRadowSuccess or doRadowError to store an EventResBean under "EventResBean", and
 * ajaxRadowResponse then writes it according to its resType. The writers therefore must run after
 * a matching do method in the same request. Page-style handlers use formResponse instead, and the
 * response charset is read once from system config and cached statically for all instances.
 */
package com.nordano.odin.framework;

import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.bean.EventResBean;
import com.nordano.odin.framework.radow.event.EventMessageType;
import com.nordano.odin.framework.safe.SafeControlCenter;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.util.GlobalNames;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class ActionSupport extends DispatchAction {

    /**
     * Shared by all instances for the life of the class; it stays null until getResCharset first
     * runs.
     */
    private static String resCharset = null;

    public String getResCharset() {
        // RES_CHARSET is read only on the first call, and an absent or empty value falls back to
        // GBK; later calls return the cached value without rereading the config.
        if (ActionSupport.resCharset == null) {
            String resCharset = GlobalNames.sysConfig.get("RES_CHARSET");
            if (resCharset == null || resCharset.equals("")) {
                ActionSupport.resCharset = "GBK";
            } else {
                ActionSupport.resCharset = resCharset;
            }
        }
        // The local variable declared above is out of scope here, so this returns the static
        // cached field.
        return resCharset;
    }

    /**
     * 请求执行成功，带数据返回
     * @param request
     * @param data
     */
    public void doSuccess(HttpServletRequest request, Object data){
        ResponseMessage msg = new ResponseMessage();
        // Code "0" marks success; ajaxResponse(request, response) later reads this message from
        // the request.
        msg.setMessageCode("0");
        msg.setData(data);
        request.setAttribute("ResponseMessage", msg);
    }

    /**
     * 请求执行成功，带提示信息和数据返回
     * @param request
     * @param mainMessage
     * @param data
     */
    public void doSuccess(HttpServletRequest request, String mainMessage,
            Object data) {
        ResponseMessage msg = new ResponseMessage();
        msg.setMessageCode("0");
        msg.setMainMessage(mainMessage);
        msg.setData(data);
        request.setAttribute("ResponseMessage", msg);
    }

    /**
     * 请求执行失败，将异常信息放入返回消息
     * @param request
     * @param ex
     */
    public void doError(HttpServletRequest request, AppException ex) {
        ResponseMessage msg = new ResponseMessage();
        // Code "1" marks failure; both texts are cut to 1000 characters by truncateMessage.
        msg.setMessageCode("1");
        msg.setMainMessage(this.truncateMessage(ex.getMessage()));
        msg.setDetailMessage(this.truncateMessage(ex.getDetailMessage()));
        request.setAttribute("ResponseMessage", msg);
        // Only exceptions that wrap a cause are logged, so messages raised on purpose without a
        // cause print no stack trace.
        if (ex.getMyException() != null) {
            System.out.println(ex);
            ex.printStackTrace();
        }
    }

    /**
     * 请求执行失败，非AppException时包装为AppException处理
     * @param request
     * @param ex
     */
    public void doError(HttpServletRequest request, Exception ex) {
        // An AppException keeps its own message, while any other exception gets a generic
        // user-facing message and becomes the wrapped cause, so its own message shows up as the
        // detail message.
        if (ex instanceof AppException) {
            doError(request, (AppException) ex);
        } else {
            doError(request, new AppException("请求处理失败，请与系统管理员联系", ex));
        }
    }
  	
  	/**
  	 * 面向Radow框架异常处理的OdinException异常处理方式 
  	 * @param request
  	 * @param ex
  	 */
    public void doRadowError(HttpServletRequest request, Exception ex) {
        String detailMessage = null;
        RadowException rex = null;
        if(ex instanceof RadowException){
        	rex = (RadowException)ex;
		}
	     else{
	    	 rex =  new RadowException("Radow请求处理失败，请与系统管理员联系", ex);
	     }	
        // An EventResBean already stored earlier in the request is reused so its other fields
        // survive; only the code, visibility flag, messages and type are overwritten.
        EventResBean oldMsg = (EventResBean)request.getAttribute("EventResBean");
        EventResBean msg = new EventResBean();
        if(oldMsg!=null) msg = oldMsg;
        msg.messageCode="1";
        msg.isShowMsg = true;
        String mainMessage = rex.getMessage();
        // When the exception has no message, the wrapped cause's toString supplies one; for
        // example, a NullPointerException without text shows as its class name.
        if(mainMessage==null&&rex.getMyException()!=null){
            mainMessage = rex.getMyException().toString();
        }
        msg.setMainMessage(this.truncateMessage(mainMessage));      
        detailMessage = this.truncateMessage(rex.getDetailMessage());
        msg.setDetailMessage(detailMessage);
        msg.setMessageType(EventMessageType.ERROR);
        request.setAttribute("EventResBean", msg);
        if (rex.getMyException() != null) {
            System.out.println(rex);
            rex.printStackTrace();
        }     
    }
    
    /**
     * 面向Radow框架执行成功的处理方式
     * @param request
     * @param pageModel
     * @param resType
     */
    public void doRadowSuccess(HttpServletRequest request, PageModel pageModel, int resType) {
		// The resType given here decides how ajaxRadowResponse later writes the bean.
		EventResBean resBean = pageModel.generateEventRes(resType);
		request.setAttribute("EventResBean", resBean);
	}
    
        
    /**
     * 面向Radow框架异步的返回处理方式
     * @param request
     * @param response
     * @return
     * @throws AppException
     */
    public ActionForward ajaxRadowResponse(HttpServletRequest request, HttpServletResponse response) throws AppException {
        try {
            SafeControlCenter.getInstance().doDelay();
            response.setContentType("text/plain;" + "charset=" + getResCharset());
        	PrintWriter pw = response.getWriter();
            EventResBean msg = (EventResBean)request.getAttribute("EventResBean");
            // resType 1 sends the whole bean as JSON, 2 sends only its data as JSON, and 3 prints
            // data through its string form. Any other value writes nothing, but the writer is
            // still flushed and closed.
            if(msg.resType==1){
                response.setContentType("text/plain;" + "charset=" + getResCharset());
                pw.println(JSONObject.fromObject(msg));
            }
            else if(msg.resType==2){
                response.setContentType("text/plain;" + "charset=" + getResCharset());
                pw.println(JSONObject.fromObject(msg.data));
            }
            else if(msg.resType==3){
            	response.setContentType("text/plain;" + "charset=" + getResCharset());
            	 pw.println(msg.data);
            	
            }
            pw.flush();
            pw.close();
            // Returning null tells Struts the response is already written, so no forward follows.
            return null;
        } catch (IOException e) {
            throw new AppException("系统错误：返回JSON数据时出现IO错误",e);
        }
    }

    /**
     * 请求处理完毕后，通过JSON返回结果
     * @param request HttpRequest对象
     * @param response HttpResponse对象
     * @throws AppException
     */
    public ActionForward ajaxResponse(HttpServletRequest request, HttpServletResponse response) throws AppException {
        try {
        	SafeControlCenter.getInstance().doDelay();
            ResponseMessage msg = (ResponseMessage)request.getAttribute("ResponseMessage");
            // Each ResponseMessage getter becomes a JSON property: messageCode, mainMessage,
            // detailMessage and data.
            JSONObject json = JSONObject.fromObject(msg);
        	 response.setContentType("text/plain;" + "charset=" + getResCharset());
        	PrintWriter pw = response.getWriter();
            pw.println(json);
            pw.flush();
            pw.close();
            return null;
        } catch (IOException e) {
            throw new AppException("系统错误：返回JSON数据时出现IO错误",e);
        }
    }
    
    /**
     * 将数据data以JSON形式返回回去
     * @param response
     * @param data
     * @return
     * @throws AppException
     */
    public ActionForward ajaxResponse(HttpServletResponse response,Object data) throws AppException {
        try {
        	SafeControlCenter.getInstance().doDelay();
            // The given bean or map is serialized directly, without the ResponseMessage envelope,
            // so the client receives no messageCode.
            JSONObject json = JSONObject.fromObject(data);
            response.setContentType("text/plain;" + "charset=" + getResCharset());
            PrintWriter pw = response.getWriter();
       
            pw.println(json);
            pw.flush();
            pw.close();
            return null;
        } catch (IOException e) {
            throw new AppException("系统错误：返回JSON数据时出现IO错误",e);
        }
    }
    
    /**
     * 传统的form提交到某个页面
     * @param mapping
     * @param forward
     * @return
     */
    public ActionForward formResponse(ActionMapping mapping,String forward){
    	return mapping.findForward(forward);
    }
    
    /**
     * 转发到当前模块功能所配置的页面
     * @param request
     * @param response
     * @return
     */
    public ActionForward formResponse(HttpServletRequest request, HttpServletResponse response) throws AppException{
    	try {
            // The target path is the current module's sysfunction location, and any failure in the
            // lookup or the forward is wrapped with a generic message.
            String path = SysfunctionManager.getModuleSysfunction().getLocation();
            getServlet().getServletContext().getRequestDispatcher(path).forward(request,response);
        } catch (Exception e) {
        	throw new AppException("系统异常！",e);
        }
    	// The request has already been forwarded, so null keeps Struts from forwarding again.
    	return null;
    }
    
    /**
     * 如果消息过长，则只显示前1000个字符
     * @param message 需要截断过长显示的消息内容
     * @return
     */
    private String truncateMessage(String message){
        // Null passes through unchanged. A 1500-character message returns its first 1000
        // characters, and one of exactly 1000 characters is returned as is.
        if(message == null){
            return null;
        }
        else if(message.length() > 1000){
            return message.substring(0,1000);
        }
        else{
            return message;
        }
    }
    
    
}
