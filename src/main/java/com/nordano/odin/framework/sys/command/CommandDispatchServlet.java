/*
 * Routes requests on the method parameter to one of two sides of the remote command exchange.
 * sendCommand forwards a command to the url parameter. It then converts the JSON reply into a
 * ResponseMessage that ActionSupport renders. acceptCommand decrypts and runs a received command,
 * and it always prints a {result, msg} JSON body, which is the shape sendCommand reads.
 */
package com.nordano.odin.framework.sys.command;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.ResponseMessage;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

/**
 * 命令分发Servlet
 */
public class CommandDispatchServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String method = request.getParameter("method");
		// Any method value other than these two writes no response body.
		if (method.equals("sendCommand")) {
			sendCommand(request, response);
		} else if (method.equals("acceptCommand")) {
			acceptCommand(request, response);
		}
	}

	public void sendCommand(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType("text/html");
		response.setCharacterEncoding("GBK");
		String command = request.getParameter("command");
		String param = request.getParameter("param");
		String systemName = request.getParameter("url");
		String resultStr = null;
		ICommandAccess access = CommandAccessFactory.getInstance();
		ActionSupport ext = new ActionSupport();
		ResponseMessage message = new ResponseMessage();
		try {
			resultStr = access.sendCommandAndGetResult(command, param, systemName);
			JSONObject object = JSONObject.fromObject(resultStr);
			// The keys result and msg are the bean properties of CommandExeResult. Code "0" marks
			// success and "1" marks failure.
			if (object.getBoolean("result")) {
				message.setMessageCode("0");
			} else {
				message.setMessageCode("1");
			}
			message.setMainMessage(object.getString("msg"));
			request.setAttribute("ResponseMessage", message);
		} catch (AppException e1) {
			ext.doError(request, e1);
		} catch (JSONException e2) {
			message.setMessageCode("1");
			message.setMainMessage("命令执行结果格式错误！");
			request.setAttribute("ResponseMessage", message);
		}
		// The response is written even after doError, so the AJAX caller always receives a reply.
		try {
			ext.ajaxResponse(request, response);
		} catch (AppException e) {
			throw new IOException("系统处理命令响应时发生了IO异常！");
		}
	}

	public void acceptCommand(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType("text/html");
		response.setCharacterEncoding("GBK");
		PrintWriter out = response.getWriter();
		ICommandAccess access = CommandAccessFactory.getInstance();
		String resultStr = null;
		String encryptData = request.getParameter(CommandAccessFactory.CMD_PARAM_NAME);
		try {
			resultStr = access.exeCommandAndReturnResult(encryptData);
		} catch (AppException e) {
			CommandExeResult result = new CommandExeResult();
			result.setResult(false);
			result.setMsg(e.getMessage());
			resultStr = JSONObject.fromObject(result).toString();
		}
		out.print(resultStr);
		out.flush();
		out.close();
	}
}
