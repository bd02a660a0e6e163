package com.nordano.odin.framework.sys.batch.text;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.batch.file.CommonsFileDownLoadImp;
import com.nordano.odin.framework.sys.batch.file.CommonsFileUploadImp;
import com.nordano.odin.framework.sys.batch.file.FileUpload;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.SysUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

public class TextServlet extends HttpServlet {
	private final static Logger logger = Logger.getLogger(TextServlet.class);
	//默认业务处理类
	private String defaultBusinessName = "com.nordano.odin.framework.sys.batch.text.DefaultTextVS";
	/** 
	 * Destruction of the servlet. <br>
	 */
	public void destroy() {
		super.destroy();
	}
	/** 
	 * The doGet method of the servlet. <br>
	 * This method is called when a form has its tag value method equals to get.
	 *  
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		this.doPost(request, response);
	}
	/** 
	 * The doPost method of the servlet. <br>
	 * This method is called when a form has its tag value method equals to post.
	 *  
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String method = request.getParameter("method");
		if ("impTextAndProcess".equals(method)) {// 导入Text文件并处理
			this.impTextAndProcess(request, response);
		} else if ("simpleExpTextFile".equals(method)) {// 导出Text文件
			this.simpleExpTextFile(request, response);
		}
	}
	/** 
	 * Initialization of the servlet. <br>
	 *
	 * @throws ServletException if an error occurs
	 */
	public void init() throws ServletException {
	}
	/**
	 * Text文件上传并处理方法
	 * @param request
	 * @param response
	 */
	public void impTextAndProcess(HttpServletRequest request,HttpServletResponse response) throws IOException {
		response.setContentType("text/html");
		response.setCharacterEncoding("GBK");
		PrintWriter out = response.getWriter();
		try {
			
			FileUpload fileupload=new CommonsFileUploadImp();
			String filePath = this.getServletContext().getRealPath("/");
			Map parm=fileupload.upload(request, response, this.getServletConfig(), Integer.MAX_VALUE,filePath);
			
			Boolean result=(Boolean)parm.get("result");
			@SuppressWarnings("unchecked")
			List<String> cueTextFilePath = (List<String>)parm.get("filePath");
			//获得业务处理类
			String businessClassName = (String)parm.get("businessClass");
			if(businessClassName==null||businessClassName.equals("")){
				businessClassName = this.getDefaultBusinessName();
			}
			Class<? extends TextVS> businessC = Class.forName(businessClassName, false, TextServlet.class.getClassLoader()).asSubclass(TextVS.class);
			
			TextVS textvs = businessC.newInstance();
			//设置业务参数
			textvs.setRequestParam(parm);
			//处理解析Text文件
			textvs.parseProcess(cueTextFilePath.get(0));
			request.setAttribute("businessData",textvs.getBusinessData());
			if(result){
				Object businessSendData=textvs.getBusinessData();
				Object sendJsp=null;
				if (businessSendData instanceof List) {
					@SuppressWarnings("unchecked")
					List<Object> businessList=(List<Object>)businessSendData;
					sendJsp=JSONArray.fromObject(businessList).toString();
				}else{
					sendJsp=JSONObject.fromObject(businessSendData).toString();
				}
				//返回前台
				out.println("<script>" + ((sendJsp!=null)?("parent.businessData = '"+escapeJs(sendJsp.toString())+"';"):"")+ "parent.info(1);" + "</script>");
				
			}else{
				out.println("<script>" + "parent.parent.odin.info('业务操作失败！网络发生异常导致文件无法正常传输。');" + "parent.info(0);" + "</script>");
			}
		}catch(AppException e){
			logger.info("业务处理发生异常！"+e.toString());
			out.println("<script>" + "parent.parent.odin.info('"+escapeJs(e.toString())+"');" + "parent.info(0);" + "</script>");
			e.printStackTrace();
		}catch(Exception e){
			logger.info("调用业务类异常！"+e.toString());
			out.println("<script>" + "parent.parent.odin.info('"+escapeJs(e.toString())+"');" + "parent.info(0);" + "</script>");
			e.printStackTrace();
		}
		out.flush();
		out.close();
	}
	/**
	 * 简单导出Text文件方法
	 * @param request
	 * @param response
	 */
	public void simpleExpTextFile(HttpServletRequest request,HttpServletResponse response) throws IOException {
		try {
			//获得业务处理类
			String businessClassName = request.getParameter("businessClass");
			String filename =  request.getParameter("fileName");
			if(filename!=null){
				filename = new File(filename).getName();
			}
			//获得导出的jsp页面传递的参数信息
			String querySql =  request.getParameter("querySQL");
			String requestSql = (String)request.getAttribute("querySQL");
			if(requestSql!=null && !requestSql.equals("")){
				querySql = requestSql;
			}
			String separator =  request.getParameter("separator");
			String headNames =  request.getParameter("headNames");
			String notHead = request.getParameter("withoutHead");
			String realPath = this.getServletContext().getRealPath("/");
			String path="";
			if(separator == null || separator.equals("")){
				separator = "\t";
			}
			boolean withoutHead = false;
			if("true".equals(notHead)){
				withoutHead = true;
			}
			path = realPath + GlobalNames.UPLOAD_FILE_PATH;
			Calendar cal = Calendar.getInstance();
			path = path + cal.get(Calendar.YEAR)+System.getProperty("file.separator");
			path = path + (cal.get(Calendar.MONTH)+1)+System.getProperty("file.separator");
			path = path + SysUtil.getCacheCurrentUser().getLoginname()+System.getProperty("file.separator");
			if(businessClassName==null||businessClassName.equals("")){
				businessClassName = this.getDefaultBusinessName();
			}
			Class<? extends TextVS> businessC = Class.forName(businessClassName, false, TextServlet.class.getClassLoader()).asSubclass(TextVS.class);
			
			TextVS textVS = businessC.newInstance();
			//设置导出的Text文件物理路径及其文件名
			boolean result = textVS.simpleExpTextFile(filename, querySql, path, separator,headNames,withoutHead);
			if(result){
				//实现文件下载
				CommonsFileDownLoadImp imp = new CommonsFileDownLoadImp();
				imp.downLoadFile(request,response,path+filename,filename);
			}
		}catch(AppException e){
			String errorInfo = "业务处理发生异常！"+e.toString();
			logger.info(errorInfo);
			response.setContentType("text/html");
			response.setCharacterEncoding("GBK");
			PrintWriter out = response.getWriter();
			out.println("<script>" + "alert(\""+escapeJs(errorInfo)+"\");" + "</script>");
			out.flush();
			out.close();
			
			return;
			
		}catch(Exception e){
			e.printStackTrace();
			String errorInfo = "调用业务类异常！"+e.toString();
			logger.info(errorInfo);
			response.setContentType("text/html");
			response.setCharacterEncoding("GBK");
			PrintWriter out = response.getWriter();
			out.println("<script>" + "alert(\""+escapeJs(errorInfo)+"\");" + "</script>");
			out.flush();
			out.close();
			
			return;
			
		} finally {
			request.getSession().setAttribute("HTTP_SESSION_ATTRIBUTE_IS_EXP_FILE_END", "1");
		}
	
	}
	//转义后可安全放入<script>中的JS字符串字面量
	private static String escapeJs(String value) {
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
				.replace("\r", "\\r").replace("\n", "\\n").replace("</", "<\\/");
	}
	public String getDefaultBusinessName() {
		return defaultBusinessName;
	}
	public void setDefaultBusinessName(String defaultBusinessClassName) {
		this.defaultBusinessName = defaultBusinessClassName;
	}
}
