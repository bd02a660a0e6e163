/*
 * Handles single sign-on against an external platform over plain HTTP. init copies four init
 * parameters into static fields, and doPost dispatches on the "method" request parameter to one of
 * four handlers. doAutoLogin checks the incoming token with the platform server. On success it
 * stores token and reqfrom in the session and passes the returned user name to a business-system
 * object, which CommLoginFactory builds from the configured class name. doGetBusinessFuncs lists
 * functions only when the request's token and reqfrom match the stored session values, and the
 * handlers answer with a script that calls parent.cap callbacks.
 */
package com.nordano.odin.framework.sys.cap;

import com.nordano.odin.framework.sys.cap.businesssys.ICommLoginBusinessSys;
import com.nordano.odin.framework.sys.cap.businesssys.util.CommAppConst;
import com.nordano.odin.framework.connection.HttpConnection;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * 
 * 类描述：本地化的统一应用平台生信息处理主Servlet类，该类考虑业务系统对统一应用平台的灵活早引入，把统一应用平台看成一个进程外的黑盒子，
 * 对统一应用平台的调用方式完全基于HTTP协议。
 */
public class CapClientControlCenter extends HttpServlet {
	private static final Logger log = Logger.getLogger(CapClientControlCenter.class);
	/**
	 * These four static fields are filled only by init, so they stay null until the servlet is
	 * initialised and are shared by all instances of the class.
	 */
	private static String   localCapClass=null;//本地化的统一应用平台接口类名称
	private static String   businessSysCode=null;//区分不同本地化的业务系统的本地代码
	private static String   speInfo=null;//统一应用平台的加密规则，此处可用简单的字符串代替。
	private static String   capServerLocation=null;//统一应用平台的WEB访问地址
	/**
	 * The factory is a singleton, but each handler asks it for a fresh business-system object per
	 * request.
	 */
	private CommLoginFactory commLoginFactory=CommLoginFactory.getInstance();
	public CapClientControlCenter() {
		super();
	}

	public void destroy() {
		super.destroy(); 
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request, response);
	}
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// The encoding is set before any handler calls getWriter, because the writer's charset is
		// fixed once it is obtained.
		response.setContentType("text/html");
        response.setCharacterEncoding("GBK");
		String process=request.getParameter("method");
		// A missing method parameter, or any value other than the four below, ends with an empty
		// response body.
		if(process==null){
			return;
		}
		if(process.equals("autoLogin")){
			doAutoLogin(request,response);
		}else if(process.equals("getBusinessFuncs")){
			doGetBusinessFuncs(request,response);
		}else if(process.equals("autoLoginout")){
			doAutoLoginout(request,response);
		}else if(process.equals("autoRelogin")){
			doAutoRelogin(request,response);
		}
	}
	
	private void doAutoLogin(HttpServletRequest request,HttpServletResponse response) throws IOException{
		PrintWriter out = response.getWriter();
		String rtnStr="";
		try{
			ICommLoginBusinessSys capClass=this.commLoginFactory.getICommLoginBusinessSys(localCapClass);
			String capname="";
			String scenename=request.getParameter("scenename");
			String token=request.getParameter("token");
			String reqfrom=request.getParameter("reqfrom");
			////根据请求发出方来判断不同的请求方的特殊加密规则,以下为简单字符串代替
			String reqSpeInfo=speInfo;
			// reqSpeInfo defaults to the configured speInfo, and a non-empty scenename replaces it
			// as the speInfo argument of autoLogin.
			if(scenename!=null&&!scenename.equals("")){
				reqSpeInfo=scenename;
			}
			//采用HTTP形式向统一平台应用服务器验证用户令牌
			Map m=validateToken(token);
			// validateToken always stores a Boolean under "rtn", so this unboxing cannot meet a
			// missing key.
			boolean rtn=(Boolean)m.get("rtn");
			if(rtn==true){
			  //这里需要安全的重点调整
			  request.getSession().setAttribute(CommAppConst.CAP_TOKEN_SNAME, token);
			  request.getSession().setAttribute(CommAppConst.CAP_REQFROME_NAME, reqfrom);
			  capname=(String)m.get("capname");
			  //借用speInfo参数传给本地化统一应用平台接口类
              Map res=capClass.autoLogin(capname, request,reqSpeInfo);
			  // Status '1' means only that the token was valid; autoLogin's own rtn and msg travel
			  // inside the JSON, and scriptJson keeps a "</" in that JSON from closing the script
			  // element.
			  rtnStr="<script>parent.cap.createSuccess('1','"+businessSysCode+"',"+scriptJson(JSONObject.fromObject(res).toString())+");</script>";
			}else{
				// The platform's rejection message goes through jsString so it can sit inside the
				// single-quoted JavaScript literal.
				rtnStr="<script>parent.cap.createSuccess('0','"+businessSysCode+"','"+jsString(m.get("msg"))+"');</script>";
			}
		}catch(Exception e){
			log.error(e.getMessage());
			e.printStackTrace();
			// Any exception, including failure to load the business-system class, gives status '0'
			// with no message argument.
			rtnStr="<script>parent.cap.createSuccess('0','"+businessSysCode+"');</script>";
		}
		out.write(rtnStr);
		out.flush();
		out.close();
	}
	
	private void doGetBusinessFuncs(HttpServletRequest request,HttpServletResponse response) throws IOException{
		PrintWriter out = response.getWriter();
		String rtnstr="";
	    try{	
	    	ICommLoginBusinessSys capClass=this.commLoginFactory.getICommLoginBusinessSys(localCapClass);
			String token=request.getParameter("token");
			////判断请求是否合法
		    String reqfrom=request.getParameter("reqfrom");
		    String capname=request.getParameter("capname");
		    // An empty message means both values match the session; on a mismatch the message is
		    // only logged and rtnstr stays empty, so the body is empty.
		    String message=this.validateRequest(token,reqfrom,request);
		    if(message.equals("")){
				List fl=capClass.getBusinessFuncs(capname,request);
				rtnstr="<script>parent.cap.getFuncsSuccess('1','"+businessSysCode+"',"+scriptJson(JSONArray.fromObject(fl).toString())+");</script>";
			}else{
				log.error(message);
			}
	    }catch(Exception e){
	    	String emsg=e.getMessage();
	    	log.error(emsg);
	    	e.printStackTrace();
	    	// Unlike the success call, this failure call passes the escaped exception message as
	    	// the second argument instead of businessSysCode.
	    	rtnstr="<script>parent.cap.getFuncsSuccess('0','"+jsString(emsg)+"');</script>";
	    }
	    out.print(rtnstr);
	    out.flush();
		out.close();
	}
	
	private void doAutoLoginout(HttpServletRequest request,HttpServletResponse response) throws IOException{
		PrintWriter out = response.getWriter();
		try{
			ICommLoginBusinessSys capClass=this.commLoginFactory.getICommLoginBusinessSys(localCapClass);
			// Logout is left entirely to the business-system class, and the response body is
			// always empty.
			capClass.autoLoginout(request);
		}catch(Exception e){
			log.error(e.getMessage());
			e.printStackTrace();
		}
		out.flush();
		out.close();
	}
	
	private void doAutoRelogin(HttpServletRequest request,HttpServletResponse response) throws IOException{
		// autoRelogin writes nothing and only closes the response.
		PrintWriter out = response.getWriter();
		out.flush();
		out.close();
	}
	
	public void init() throws ServletException {
	   localCapClass=this.getServletConfig().getInitParameter("localCapClass");
	   businessSysCode=this.getServletConfig().getInitParameter("businessSysCode");
	   capServerLocation=this.getServletConfig().getInitParameter("capServerLocation");
	   speInfo=this.getServletConfig().getInitParameter("speInfo");	
	}
	
	/**
	 * Returns "" when the token and reqfrom match the session values stored by doAutoLogin,
	 * otherwise one of two fixed messages, with the token check first. It relies on both values
	 * already being present in this session.
	 */
	private String validateRequest(String token,String reqfrom,HttpServletRequest request){
		String message="";
		String sstoken=(String)request.getSession().getAttribute(CommAppConst.CAP_TOKEN_SNAME);
		String ssreqfrom=(String)request.getSession().getAttribute(CommAppConst.CAP_REQFROME_NAME);
		if(!sstoken.equals(token)){
			message="\u4f60\u7684\u8bf7\u6c42\u4e0d\u5408\u6cd5\uff0c\u4ee4\u724c\u6709\u8bef\uff01";		
		}else if(!ssreqfrom.equals(reqfrom)){
			message="\u4f60\u7684\u8bf7\u6c42\u4e0d\u5408\u6cd5\uff0c\u8bf7\u6c42\u6765\u6e90\u53c2\u6570\u4e0d\u5bf9\uff01";	
		}
		return message;
	}
	
	/**
	 * Posts the token and syscode to capServerLocation plus
	 * "/commTokenAction.do?method=validateToken" in GBK and parses the reply as JSON. The result
	 * always holds rtn and msg, and holds capname only when the token is valid. A network or parse
	 * failure gives rtn false with the exception message.
	 */
	private Map<String,Object> validateToken(String token){
		Map res=new HashMap();
		boolean rtn=false;
		String msg="";
		String url=capServerLocation+"/commTokenAction.do?method=validateToken";
		Map param=new HashMap();
		param.put("token", token);
		param.put("syscode", businessSysCode);
	    HttpConnection con=new HttpConnection();
	    try{  
	    	con.doPost(url, param, "GBK");  
	    	JSONObject m=JSONObject.fromObject(con.getResponseText("GBK"));
	    	boolean tokenValid=m.getBoolean("rtn");
	    	if(tokenValid==true){
	    		rtn=true;
	    		res.put("capname", m.getString("capname"));
	    	}else{
	    		msg=m.getString("msg");
	    	}
	    }catch(Exception e) {  
	    	msg=e.getMessage();
	    	e.printStackTrace();
	    } 
	    res.put("rtn",rtn);
	    res.put("msg",msg);
	    return res;
	}

	public static String getLocalCapClass() {
		return localCapClass;
	}

	private static String jsString(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * For example "</script>" inside a JSON string becomes "<\/script>", which JavaScript reads
	 * back as the same text.
	 */
	private static String scriptJson(String json) {
		return json.replace("</", "<\\/");
	}

	
}
