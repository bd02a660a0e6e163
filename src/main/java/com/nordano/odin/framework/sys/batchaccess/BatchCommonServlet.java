package com.nordano.odin.framework.sys.batchaccess;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.batch.excel.ExcelBean;
import com.nordano.odin.framework.sys.batch.excel.ExcelVS;
import com.nordano.odin.framework.sys.batch.file.CommonsFileDownLoadImp;
import com.nordano.odin.framework.sys.batch.file.CommonsFileUploadForBatchImp;
import com.nordano.odin.framework.sys.batch.file.FileUpload;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class BatchCommonServlet extends HttpServlet {

	private static final Logger logger = Logger.getLogger(BatchCommonServlet.class);
	private String defaultParseFileClass = "com.nordano.odin.framework.sys.batchaccess.BatchAddExcelParseFileImp";

	/**
	 * Destruction of the servlet. <br>
	 */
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
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request,response);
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
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		String method = request.getParameter("method");

		if ("impFileAndProcess".equals(method)) {
			impFileAndProcess(request, response);
		} else if ("downLoadStencil".equals(method)) {
			downLoadStencil(request, response);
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

	// 从上传文件，并处理;
	public void impFileAndProcess(HttpServletRequest request,
			HttpServletResponse response) throws IOException {

		response.setCharacterEncoding("GBK");
		PrintWriter writer = response.getWriter();
		try {
			FileUpload fuFm = new CommonsFileUploadForBatchImp();
			Map resultMap = fuFm.upload(request, response, this.getServletConfig(),
					Integer.MAX_VALUE, this.getServletContext().getRealPath(
							"/"));
			Boolean result = (Boolean)resultMap.get("result");
			List filePaths = (List) resultMap.get("filePath");
			String businessClass = (String)resultMap.get("businessClass");
			if ((businessClass == null) || (businessClass.equals(""))) {
				businessClass = this.defaultParseFileClass;
			}
			BatchParseFile batchAccess = Class.forName(businessClass, false,
					BatchCommonServlet.class.getClassLoader()).asSubclass(BatchParseFile.class).newInstance();
			batchAccess.parseFileAndSaveDB((String)filePaths.get(0),resultMap,request);
		} catch (AppException ae) {
			logger.error("业务处理发生异常！" + ae.toString());
			writer.println("<script>alert('业务处理发生异常！');</script>");
		} catch (Exception ex) {
			logger.error("调用业务类异常！" + ex.toString());
			writer.println("<script>alert('业务处理发生异常！');</script>");
		}
		writer.flush();
		writer.close();
	}
	
	// 模版下载方法
	public void downLoadStencil(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		try {
		   String SQL = "SQL";
		   String businessClass = request.getParameter("businessClass");
		   request.getParameter("helpClassName");
		   String name = request.getParameter("fileName");
		   
		   request.getParameter("parames");
		   String path = this.getServletContext().getRealPath("/");
		   if ((businessClass == null) || (businessClass.equals(""))) {
				businessClass = this.defaultParseFileClass;
			}
		   
		   ExcelVS exvs = Class.forName(businessClass, false, BatchCommonServlet.class.getClassLoader()).asSubclass(ExcelVS.class).newInstance();
		   
		   exvs.createWorkbook();
		   ExcelBean eb = new ExcelBean();
		   eb.setSqlType(SQL);
		   eb.setExcelName(name);
		   eb.setExcelPath(path);
		   if(exvs.expExcelFile(eb)){
			   CommonsFileDownLoadImp cfd = new CommonsFileDownLoadImp();
			   cfd.downLoadFile(request,response,eb.getExcelPath(),eb.getExcelName());
		   }
		} catch (AppException ae) {
			logger.info("业务处理发生异常！" + ae.toString());
		} catch (Exception ex) {
			logger.info("调用业务类异常！" + ex.toString());
		}
	}
}
