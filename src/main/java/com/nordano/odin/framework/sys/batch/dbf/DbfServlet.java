package com.nordano.odin.framework.sys.batch.dbf;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.batch.file.CommonsFileDownLoadImp;
import com.nordano.odin.framework.sys.batch.file.CommonsFileUploadImp;
import com.nordano.odin.framework.sys.batch.file.FileUpload;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.SysUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * DBF文件上传下载Servlet<br>
 * 不对外开放,由框架调用
 */
public class DbfServlet extends HttpServlet {
	/** Log */
	private static final Logger LOG = Logger.getLogger(DbfServlet.class);

	/** 默认业务处理类 */
	private String defaultBusinessName = "com.nordano.odin.framework.sys.batch.dbf.DefaultDbfVS";

	/**
	 * Destruction of the servlet. <br>
	 */
	@Override
	public void destroy() {
		super.destroy();
	}

	/**
	 * The doGet method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to get.
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 * @throws ServletException
	 *             if an error occurred
	 * @throws IOException
	 *             if an error occurred
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		doPost(request, response);
	}

	/**
	 * The doPost method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to
	 * post.
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 * @throws ServletException
	 *             if an error occurred
	 * @throws IOException
	 *             if an error occurred
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		String method = request.getParameter("method");

		if (method.equals("impDbfAndProcess")) {// 导入dbf文件并对接收的文件进行处理
			impDbfAndProcess(request, response);
		} else if (method.equals("simpleExpDbfFile")) {// 导出dbf文件给用户下载
			simpleExpDbfFile(request, response);
		}
	}

	/**
	 * Initialization of the servlet. <br>
	 * 
	 * @throws ServletException
	 *             if an error occurs
	 */
	public void init() throws ServletException {
	}

	/**
	 * 导入dbf文件并对接收的文件进行处理
	 * 
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public void impDbfAndProcess(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// 设定反馈文档类型，编码
		response.setContentType("text/html");
		response.setCharacterEncoding("GBK");
		PrintWriter out = response.getWriter();
		try {
			// 建立FileUpload的实例
			FileUpload fu = new CommonsFileUploadImp();
			String filepath = getServletContext().getRealPath("/"); // 文件上传文件夹
			Map maps = fu.upload(request, response, getServletConfig(), Integer.MAX_VALUE, filepath);
			// 取出是否成功的状态
			Boolean result = (Boolean) maps.get("result");
			// 取出文件的物理路径
			String fPath = ((List<String>) maps.get("filePath")).get(0);
			if (result) {
				// 上传成功，执行成功返回动作
				request.getSession().setAttribute("currentFilePath", fPath);
				out.println("<script>parent.info(1);</script>");
			} else {
				// 上传失败，执行失败返回动作
				out.println("<script>parent.info(2);</script>");
			}
		} catch (AppException e1) {
			LOG.info("业务处理发生异常！" + e1.toString());
			out.println("<script>parent.info(3);</script>");
		} catch (Exception e) {
			LOG.info("调用业务类异常！" + e.toString());
			out.println("<script>parent.info(4);</script>");
		}
		out.flush();
		out.close();
	}

	/**
	 * 导出dbf文件给用户下载
	 * 
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public void simpleExpDbfFile(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// 设定反馈文档类型，编码
		response.setContentType("text/html");
		response.setCharacterEncoding("GBK");
		try {
			// 获得传入参数
			String businessClassName = request.getParameter("businessClass");// 业务实现类名
			if (businessClassName == null || businessClassName.equals("")) {
				// 获得配置的dbf业务实现类名
				businessClassName = GlobalNames.sysConfig.get("LOCAL_DBFVS");
			}
			String fileName = request.getParameter("fileName"); // dbf文件名
			if (fileName != null && (fileName.contains("/") || fileName.contains("\\"))) {
				throw new IllegalArgumentException("fileName: " + fileName);
			}
			String querySQL = request.getParameter("querySQL");
			String querySQLAtt = (String) request.getAttribute("querySQL");
			if ((querySQLAtt != null) && (!querySQLAtt.equals(""))) {
				querySQL = querySQLAtt;
			}
			String headNames = request.getParameter("headNames"); // 导出的列標題，分隔符為英文逗號
			String filePath = getServletContext().getRealPath("/") + GlobalNames.UPLOAD_FILE_PATH; // 存放dbf文件路径(默认放置在工程项目的path路径)
			// 获得当前年月
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1; // Calendar的月份从0开始
			filePath = filePath + year + System.getProperty("file.separator");
			filePath = filePath + month + System.getProperty("file.separator");
			filePath = filePath + SysUtil.getCacheCurrentUser().getLoginname() + System.getProperty("file.separator");
			if (businessClassName == null || businessClassName.equals("")) {
				businessClassName = defaultBusinessName; // 使用默认业务处理类
			}
			Class businessClassObj = Class.forName(businessClassName, false, DbfServlet.class.getClassLoader());
			if (!DbfVS.class.isAssignableFrom(businessClassObj)) {
				throw new IllegalArgumentException("businessClass: " + businessClassName);
			}
			Object businessClassNew = businessClassObj.newInstance();
			// 查询符合条件数据并将其写入dbf文件
			boolean result = ((DbfVS) businessClassNew).simpleExpDbfFile(fileName, querySQL, filePath, headNames);
			if (result) {
				// 将dbf文件给前台用户下载
				CommonsFileDownLoadImp cfdl = new CommonsFileDownLoadImp();
				cfdl.downLoadFile(request, response, filePath + fileName, fileName);
			}
		} catch (AppException e) { // 捕获AppException异常
			String errorMessage = "发生处理异常，请稍后重试或联系管理员！\n" + "详细信息：" + e.toString();
			LOG.info(errorMessage);
			// 设定反馈文档类型，编码
			response.setContentType("text/html");
			response.setCharacterEncoding("GBK");
			PrintWriter out = response.getWriter();
			out.println("<script>alert(\"" + errorMessage.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\");</script>");
			out.flush();
			out.close();
		} catch (Exception e) { // 捕获Exception异常
			e.printStackTrace();
			String errorMessage = "发生其他异常，请稍后重试或联系管理员！\n" + "详细信息：" + e.toString();
			LOG.info(errorMessage);
			// 设定反馈文档类型，编码
			response.setContentType("text/html");
			response.setCharacterEncoding("GBK");
			PrintWriter out = response.getWriter();
			out.println("<script>alert(\"" + errorMessage.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\");</script>");
			out.flush();
			out.close();
		} finally {// 不管数据处理时出现何种场景都保证将会 session中设置“HTTP_SESSION_ATTRIBUTE_IS_EXP_FILE_END”值为“1”
			request.getSession().setAttribute("HTTP_SESSION_ATTRIBUTE_IS_EXP_FILE_END", "1");
		}
	};

	public String getDefaultBusinessName() {
		return defaultBusinessName;
	}

	public void setDefaultBusinessName(String defaultBusinessName) {
		this.defaultBusinessName = defaultBusinessName;
	}

}
