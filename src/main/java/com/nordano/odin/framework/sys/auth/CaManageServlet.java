/*
 * Performs certificate login. It reads a JSON object from the oldData parameter, puts its pkcs7,
 * userinput and RN1 values on the request as attributes, and runs QifubaoAuthExtend.validate
 * inside a transaction. On success it writes "username,password" as GBK plain text and marks the
 * session as SSL login mode. Any failure writes the exception text in the same format instead.
 */
package com.nordano.odin.framework.sys.auth;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HSession;
import com.nordano.odin.framework.commform.hibernate.HUtil;
import com.nordano.odin.framework.persistence.HBTransaction;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class CaManageServlet extends HttpServlet implements Servlet{

	private static final long serialVersionUID = 1L ;
	
	@Override
	public void destroy() {
		super.destroy();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// GET is handled exactly like POST.
		doPost(request, response);
	}

	@SuppressWarnings("deprecation")
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try{
			// Wrapping the parameter in brackets lets JSONArray parse a single object. A missing
			// key makes getString throw, and the outer handler reports it.
			JSONObject oldjsoncert = JSONArray.fromObject("[" + request.getParameter("oldData") + "]").getJSONObject(0);
			String caid = oldjsoncert.getString("userinput");
			String RN1 = oldjsoncert.getString("RN1");
			String pkcs7 = oldjsoncert.getString("pkcs7");
			AuthParamConfig paramConfig = new AuthParamConfig(); 
			request.setAttribute("pkcs7", pkcs7);
			request.setAttribute("caid", caid);
			request.setAttribute("RN1", RN1);
			paramConfig.setRequest(request);

			HSession sess = HUtil.getHSession() ;
			HBTransaction tx = null ;

			//验证证书,成功后返回登录所需的用户名和密码
			try{
				tx = sess.beginTransaction() ;
				com.nordano.odin.framework.sys.auth.cert.QifubaoAuthExtend sincertExtend = new com.nordano.odin.framework.sys.auth.cert.QifubaoAuthExtend();
				sincertExtend.validate(paramConfig) ;
				// Any exception in this block rolls back if the transaction was begun and is
				// rethrown as AppException, so the session attribute below is set only after a
				// full success.
				tx.commit();
				String username = sincertExtend.getResUsername();
				String password = sincertExtend.getPasswd(username);
				String result = username + "," + password ;
				response.setHeader("Cache-Control", "no-store"); 
				response.setContentType("text/plain;charset=gbk"); 
				OutputStream os =  response.getOutputStream();
				os.write(result.getBytes("GBK"));
				os.flush();
				os.close();
			}catch(Exception e){
				if (null != tx) tx.rollback() ;
				throw new AppException(e.getMessage());
			}

			//记录此次登录类型
			request.getSession().setAttribute("IS_SSL_LOGIN_MODE", "true");
		}catch (Exception e) {
			response.setHeader("Cache-Control", "no-store"); 
			response.setContentType("text/plain;charset=gbk"); 
			OutputStream os =  response.getOutputStream();
			// Falls back to toString when the message is null, so the client always receives some
			// text.
			os.write(String.valueOf(e.getMessage() != null ? e.getMessage() : e.toString()).getBytes("GBK"));
			os.flush();
			os.close();
		}
	}
	
	public void init() throws ServletException {
		
	}

}
