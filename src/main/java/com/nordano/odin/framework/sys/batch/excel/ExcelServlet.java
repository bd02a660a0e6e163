/*
 * Serves Excel import and export over HTTP. doGet forwards to doPost, which dispatches on the
 * "method" request parameter to one of three handlers. Each handler resolves a business class
 * name, falling back to defaultBusinessName, checks it with loadSubclass and creates it through
 * its no-argument constructor. Import reports back by writing a script block for the parent frame.
 * Both export paths generate a file, stream it to the client through CommonsFileDownLoadImp, and
 * set a session flag whatever the outcome.
 */
package com.nordano.odin.framework.sys.batch.excel;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.batch.file.CommonsFileDownLoadImp;
import com.nordano.odin.framework.sys.batch.file.CommonsFileUploadImp;
import com.nordano.odin.framework.sys.batch.file.FileDownLoad;
import com.nordano.odin.framework.sys.batch.file.FileUpload;
import com.nordano.odin.framework.util.GlobalNames;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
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
import org.apache.poi.util.RecordFormatException;

public class ExcelServlet extends HttpServlet {
	private static final Logger logger = Logger.getLogger(ExcelServlet.class);
	
	/**
	 * Fallback used whenever the request gives no business class. The setter changes it for every
	 * later request on this servlet instance.
	 */
	private String defaultBusinessName = "com.nordano.odin.framework.sys.batch.excel.DefaultExcelVS";//默认处理类

	/**
	 * Destruction of the servlet. <br>
	 */
	@Override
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
		doPost(request,response);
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
		// An unmatched method value falls through every branch, so nothing is written to the
		// response.
		String methodType = request.getParameter("method");
		if(methodType.equals("impExcelAndProcess")) {//实现excel导入并交有业务处理类处理
			this.impExcelAndProcess(request, response);
		} else if(methodType.equals("expExcelFile")) {//导出excel到客户本地
			this.expExcelFile(request, response);
		} else if(methodType.equals("simpleExpExcelFile")) {//导出excel到客户本地
			this.simpleExpExcelFile(request, response);
		}
	}
	
	/**
	 * Initialization of the servlet. <br>
	 * 
	 * @throws ServletException if an error occure
	 */
	public void init() throws ServletException {
	}

	/**
	 * excel导入并交有业务处理类处理
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public void impExcelAndProcess(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType("text/html");
		// Set before getWriter is called, so the writer encodes in GBK.
		response.setCharacterEncoding("GBK");
		PrintWriter out = response.getWriter();
		
		try {
			FileUpload fileUpload = new  CommonsFileUploadImp();
			
			// The web root's real path is passed as the base directory for the upload.
			String basePath  = this.getServletContext().getRealPath("/");
				
			//上传文件并接受返回数据
			Map map = fileUpload.upload(request, response, this.getServletConfig(), Integer.MAX_VALUE, basePath);
					
			//获取信息
			Boolean result  = (Boolean)map.get("result");
			// Only the first path in this list is processed, at parseProcess below.
			List filePathList = (List)map.get("filePath");
			String businessClass = (String)map.get("businessClass");
			// A missing or empty businessClass selects the default handler.
			if(businessClass == null || businessClass.equals("")) {
				businessClass = this.defaultBusinessName;
			}
			
			//由业务Class来处理上传文件
			Class cls = this.loadSubclass(businessClass, ExcelVS.class);
			
			ExcelVS excelVS = (ExcelVS)cls.newInstance();
			// The whole upload result map, including "result" and "filePath", is handed over
			// before parseProcess, so the business class can read it while parsing.
			excelVS.setRequestParam(map);
			
			if(result) { //上传已处理完成，开始处理业务
				excelVS.parseProcess((String)filePathList.get(0));
				Object returnData = excelVS.getBusinessData();
				
				//将返回的信息转化为JSON格式数据 --由上传页面进行处理 统一实现一种格式返回
				String jsonData = null;
				// A List becomes a JSON array and anything else a JSON object. For example, a list
				// of two maps gives "[{...},{...}]".
				if(returnData instanceof List) {//List类型
					jsonData = JSONArray.fromObject(returnData).toString();
				} else {//Object类型
					jsonData = JSONObject.fromObject(returnData).toString();
				}

				String script = "";
				// The JSON is placed inside a single-quoted script string, so quotes and line
				// breaks in it must be escaped first. For example, it's becomes it\'s.
				script += (jsonData != null? "parent.businessData = '"+ escapeScript(jsonData) +"';" : "");
				// The parent page receives info(1) for success; every failure branch sends
				// info(0).
				out.println("<script>"+script+"parent.info(1);</script>");
			} else {//上传失败
				out.println("<script>parent.parent.odin.info('业务操作失败！网络发生异常导致文件无法正常传输。');parent.info(0);</script>");
			}
		} catch (AppException ae) {
			logger.info("业务处理发生异常！"+ ae.toString());
			out.println("<script>parent.parent.odin.info('"+escapeScript(ae.toString())+"');parent.info(0);</script>");
			ae.printStackTrace();
		} catch (RecordFormatException rfe) {
			logger.info("调用业务类异常！"+ rfe.toString());
			out.println("<script>parent.parent.odin.info('Excel文件有异常！请您打开该Excel文件，并将光标选中“非下拉”选择的列，然后再保存！');parent.info(0);</script>");
			rfe.printStackTrace();
		} catch(Exception e) {
			logger.info("调用业务类异常！"+ e.toString());
			out.println("<script>parent.parent.odin.info('"+escapeScript(e.toString())+"');parent.info(0);</script>");
			e.printStackTrace();
		}
		
		// Runs after every catch branch, so the script always reaches the client.
		out.flush();
		out.close();
	}
	
	/**
	 * excel导出到客户本地
	 * @param response
	 */
	public void expExcelFile(HttpServletRequest request, HttpServletResponse response) throws IOException {
		try {
			// Export through this path always uses the "SQL" query type.
			String sqlType = "SQL";
			String businessClass = request.getParameter("businessClass");
			String helpClassName = request.getParameter("helpClassName");
			String excelName = request.getParameter("fileName");
			// Keeps only the text after the last slash or backslash. For "a/b\c.xls", the slash is
			// at 1 and the backslash at 3; max is 3, so the name becomes "c.xls". With no
			// separator, max is -1 and the whole name is kept.
			excelName = excelName == null ? null : excelName.substring(Math.max(excelName.lastIndexOf('/'), excelName.lastIndexOf('\\')) + 1);
			String requestParams = request.getParameter("parames");
			String basePath  = this.getServletContext().getRealPath("/");
			
			if(businessClass == null || businessClass.equals("")) {
				businessClass = this.defaultBusinessName;
			}
			
			//实例化业务处理类
			Class cls = this.loadSubclass(businessClass, ExcelVS.class);
			ExcelVS excelVS = (ExcelVS)cls.newInstance();
			
			//创建bean
			ExcelBean excelBean = new ExcelBean();
			excelBean.setSqlType(sqlType);
			excelBean.setExcelName(excelName);
			excelBean.setExcelPath(basePath);
			
			//由调用方指定的帮助类初始化对象信息
			excelVS.createWorkbook(excelBean);
			// The helper must implement ExcelHelp; otherwise loadSubclass throws
			// IllegalArgumentException, which the generic catch below logs.
			cls = this.loadSubclass(helpClassName, ExcelHelp.class);
			ExcelHelp excelHelp = (ExcelHelp)cls.newInstance();
			HashMap<String, String> map = new HashMap<String, String>();
			// "parames" holds comma-separated key=value pairs. For example, "a=1,b=x=y" gives
			// {a=1, b=x=y}, because each pair splits only at its first '='.
			if(requestParams.indexOf(",") > -1) {//多个参数
				String [] params = requestParams.split(",");
				for(int i=0; i<params.length; i++) {
					this.parseParameter(params[i], map);
				}
			} else {
				this.parseParameter(requestParams, map);
			}
			// The return value is ignored, so the helper has to fill in excelBean in place.
			excelHelp.initExcelBeanInfo(excelBean, excelVS, map);
			
			if(excelVS.expExcelFile(excelBean)) { //生成成功
				FileDownLoad fileDownLoad = new CommonsFileDownLoadImp();
				// Path and name come back from the bean, so anything the helper or business class
				// changed there decides which file is sent.
				fileDownLoad.downLoadFile(request, response, excelBean.getExcelPath(), excelBean.getExcelName());
			}
		} catch (AppException ae) {
			logger.info("业务处理发生异常！"+ ae.toString());
			ae.printStackTrace();
		} catch(Exception e) {
			logger.info("调用业务类异常！"+ e.toString());
			e.printStackTrace();
		} finally {
			// Set on success, on failure and after exceptions alike. Errors are only logged; no
			// error text is written to the response.
			request.getSession().setAttribute("HTTP_SESSION_ATTRIBUTE_IS_EXP_FILE_END","1");
		}
	}
	
	/**
	 * 普通excel导出到客户本地（打印dg）
	 * @param response
	 */
	public void simpleExpExcelFile(HttpServletRequest request, HttpServletResponse response) throws IOException {
		try {
			String businessClass = request.getParameter("businessClass");
			String excelName = request.getParameter("fileName");
			excelName = excelName == null ? null : excelName.substring(Math.max(excelName.lastIndexOf('/'), excelName.lastIndexOf('\\')) + 1);
			String sheetName = request.getParameter("sheetName");
			String querySQL = request.getParameter("querySQL");
			String basePath  = this.getServletContext().getRealPath("/");
			
			// Target directory is the upload path plus year and month folders. Calendar.MONTH
			// counts from zero, so March (2) becomes folder "3".
			String defaultPath = basePath + GlobalNames.UPLOAD_FILE_PATH;
			Calendar now = Calendar.getInstance();
			String filePath = defaultPath + now.get(Calendar.YEAR) + System.getProperty("file.separator");
			filePath += (now.get(Calendar.MONTH) +1) + System.getProperty("file.separator");
			
			if(businessClass == null || businessClass.equals("")) {
				businessClass = this.defaultBusinessName;
			}
			
			//实例化业务处理类
			Class cls = this.loadSubclass(businessClass, ExcelVS.class);
			ExcelVS excelVS = (ExcelVS)cls.newInstance();
			
			if(excelVS.simpleExpExcelFile(excelName, querySQL, filePath, sheetName)) { //生成成功
				FileDownLoad fileDownLoad = new CommonsFileDownLoadImp();
				// The download expects the generated file directly under filePath with exactly
				// excelName.
				fileDownLoad.downLoadFile(request, response, (filePath+excelName), excelName);
			}
		} catch (AppException ae) {
			logger.info("业务处理发生异常！"+ ae.toString());
			ae.printStackTrace();
		} catch(Exception e) {
			logger.info("调用业务类异常！"+ e.toString());
			e.printStackTrace();
		} finally {
			request.getSession().setAttribute("HTTP_SESSION_ATTRIBUTE_IS_EXP_FILE_END","1");
		}
	}
	
	/**
	 * 解析url参数
	 * @param param
	 * @param map
	 */
	private void parseParameter(String param,  HashMap<String, String> map) {
		// Splits at the first '='. Requiring an index above 0 skips pairs with an empty key such
		// as "=x", and pairs with no '=' at all.
		int indexOfM = param.indexOf("=");
		if(indexOfM > 0) {
			map.put(param.substring(0, indexOfM), param.substring(indexOfM+1));
		}
	}

	/**
	 * 转义文本,使其可安全放入单引号包围的脚本字符串中
	 * @param text
	 * @return
	 */
	private String escapeScript(String text) {
		if(text == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added by later replacements are not
		// doubled again. Turning "</" into "<\/" stops text such as "</script>" from ending the
		// enclosing script block.
		return text.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n").replace("</", "<\\/");
	}

	private Class loadSubclass(String className, Class base) throws ClassNotFoundException {
		// Loaded without initialization, so static initializers run only once the class is
		// instantiated, after the type check.
		Class cls = Class.forName(className, false, ExcelServlet.class.getClassLoader());
		// Rejects any class that is not the expected base type or a subclass of it, before an
		// instance is created; the exception message is the class name.
		if(!base.isAssignableFrom(cls)) {
			throw new IllegalArgumentException(className);
		}
		return cls;
	}

	public String getDefaultBusinessName() {
		return defaultBusinessName;
	}

	public void setDefaultBusinessName(String defaultBusinessName) {
		this.defaultBusinessName = defaultBusinessName;
	}
}
