/*
 * Handles upload requests whose method parameter is impFileAndProcess, and treats GET the same as
 * POST. It saves the files through CommonsFileUploadImp, loads the FileUploadAccess class named by
 * the businessClass form field or the default name, and passes it the first file's name and path
 * plus all form values. It answers with an HTML script that calls parent-frame functions, giving
 * either the JSON-encoded result or an error message.
 */
package com.nordano.odin.framework.sys.batch.file;

import com.nordano.odin.framework.AppException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * 对文件上传进行处理的Servlet <p>
 * 描述：定义了服务最基本的实现方式，这里系统使用的是FileUpload接口的实现类，可以进行相应的替换 </p>
 */
public class FileUploadServlet extends HttpServlet {
	/**
	 * log4j
	 */
	private static final Logger logger = Logger.getLogger(FileUploadServlet.class);
	/**
	 * Used when the businessClass field is missing or empty; setDefaultBusinessName can change it.
	 */
	private String defaultBusinessName = "com.nordano.odin.framework.sys.batch.file.DefaultFileUploadAccess";
	
	/**
	 * 初始化
	 */
	public void init() throws ServletException {
	}
	
	/**
	 * 析构函数
	 */
	@Override
	public void destroy() {
		super.destroy();
	}

	/**
	 * doGet函数
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		this.doPost(request, response);
	}

	/**
	 * doPost函数
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		/** 方法的功能是将上传的文件导入数据并执行指定的数据处理类 */
		if ("impFileAndProcess".equals(request.getParameter("method"))) {
			// Any other method value gets an empty response.
			this.impFileAndProcess(request,response);
		}
	}

	/**
	 * <p>
	 * 描述：定义进行文件上传并调用相应的业务处理接口的实现类，并将处理结果返回前台界面
	 * </p>
	 * 
	 * @param req
	 *            请求
	 * @param res
	 *            响应
	 * @throws IOException
	 */
	public void impFileAndProcess(HttpServletRequest req,
			HttpServletResponse res) throws IOException {
		// The content type and charset are set before getWriter, so the writer encodes its output
		// as GBK.
		res.setContentType("text/html");
		res.setCharacterEncoding("GBK");
		PrintWriter out = res.getWriter();
		try {
			// 处理文件上传的类，实现了FileUpload的接口，具体功能就是实现上传功能的方法
			//====================================================================
			FileUpload fileUpload = new CommonsFileUploadImp();// 文件上传的实现类
			String realPath = this.getServletContext().getRealPath("/");
			// Integer.MAX_VALUE is non-zero, so it replaces the upload's default size limit.
			Map values = fileUpload.upload(req, res,this.getServletConfig(),
					Integer.MAX_VALUE, realPath);
			//====================================================================
			Boolean result = (Boolean)values.get("result");
			List filePathList = (List)values.get("filePath");
			List fileNameList = (List)values.get("fileName");
			String businessName = (String)values.get("businessClass");
			if(businessName == null || businessName.equals(""))
				businessName = this.defaultBusinessName;
			// The class is loaded without running its initializers. asSubclass throws
			// ClassCastException if it does not implement FileUploadAccess, and newInstance needs
			// an accessible no-argument constructor; both failures land in the generic catch.
			Class c = Class.forName(businessName, false, FileUploadServlet.class.getClassLoader()).asSubclass(FileUploadAccess.class);//获取相应的类对象
			FileUploadAccess businessAccess = (FileUploadAccess)(c.newInstance());//类的初始化
			// Only index 0 of each list is passed. A request with no non-empty file makes get(0)
			// throw IndexOutOfBoundsException, which is reported through the catch.
			Object obj = null;
			//====================================================================
			obj = businessAccess.accessAfterFileUpload((String)fileNameList.get(0),
					(String)filePathList.get(0), values);//业务处理成功后返回的对象，这里统一用JSON对象来提取
			//====================================================================
			if (result) {
				// upload rethrows on failure, so result is true whenever this point is reached.
				out.println("<script>parent.info(1,'"
						+ escapeScript(JSONObject.fromObject(obj).toString()) + "');</script>");
			} else {
				out.println("<script>parent.parent.odin.info('业务操作失败！网络发生异常导致文件无法正常传输。');parent.info(0);</script>");
			}
		} catch (AppException e) {
			logger.info("业务处理发生异常！"+e.toString());
			out.println("<script>parent.parent.odin.info('"+escapeScript(e.toString())+"');parent.info(0);</script>");
			e.printStackTrace();
		} catch (Exception e) {
			logger.info("调用业务类异常！"+e.toString());
			out.println("<script>parent.parent.odin.info('"+escapeScript(e.toString())+"');parent.info(0);</script>");
			e.printStackTrace();
		}
		out.flush();
		out.close();
	}

	/**
	 * 转义文本，使其可以安全地放入脚本中的单引号字符串
	 */
	private static String escapeScript(String text) {
		// Backslashes are escaped first so that the backslashes added later are not doubled. "</"
		// becomes "<\/" so that "</script>" inside the text cannot end the script block, and
		// "it's" becomes "it\'s".
		return text.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\r", "\\r").replace("\n", "\\n").replace("</", "<\\/");
	}

	/**
	 * Get/Set
	 */
	public String getDefaultBusinessName() {
		return defaultBusinessName;
	}

	/**
	 * Get/Set
	 * 
	 * @param businessName
	 */
	public void setDefaultBusinessName(String businessName) {
		this.defaultBusinessName = businessName;
	}
}
