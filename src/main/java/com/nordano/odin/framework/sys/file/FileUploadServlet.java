/*
 * Handles an upload posted with method=impFileAndProcess. It saves the files through
 * CommonsFileUploadImp, loads the business class named by the businessClass form field or the
 * default, and passes it the first saved file. The outcome is written back as an HTML script that
 * calls parent.info and parent.parent.odin.info in the enclosing frames. GET and POST are handled
 * the same way.
 */
package com.nordano.odin.framework.sys.file;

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

public class FileUploadServlet extends HttpServlet{
	private static final Logger LOG=Logger.getLogger(FileUploadServlet.class);
	public void init() throws ServletException{
	    
	}
	public void destroy() {		
		super.destroy();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	    this.doPost(request, response);
	}
	
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,IOException {
	    // Any other method value gets an empty response.
	    String method= request.getParameter("method");
	    if("impFileAndProcess".equals(method)){
	        impFileAndProcess(request, response);
	    }
	}
	
	public void impFileAndProcess(HttpServletRequest request, HttpServletResponse response) throws IOException{
	    response.setContentType("text/html");
	    response.setCharacterEncoding("GBK");
	    PrintWriter out = response.getWriter();
	    try{
	    	FileUpload fileUpload = new CommonsFileUploadImp();
	    	String absolutePath = this.getServletContext().getRealPath("/");
	        // Integer.MAX_VALUE as the limit lifts the practical size cap. The returned map also
	        // holds every form field, which is where businessClass comes from.
	        Map<?,?> map = fileUpload.upload(request,response,this.getServletConfig(),Integer.MAX_VALUE,absolutePath);
	        Boolean result = (Boolean) map.get("result");
	        List<?> filePaths = (List<?>) map.get("filePath");
	        List<?> fileNames = (List<?>) map.get("fileName");
	        String businessClass = (String) map.get("businessClass");
	        if(businessClass==null || businessClass.equals("") ){
	            businessClass = this.defaultBusinessName;
	        }
	        // The class is loaded without running its static initialisers. asSubclass throws
	        // ClassCastException for a class that is not a FileUploadAccess, and newInstance needs
	        // an accessible no-argument constructor; both failures land in the generic catch
	        // below.
	        FileUploadAccess block = Class.forName(businessClass, false, FileUploadServlet.class.getClassLoader()).asSubclass(FileUploadAccess.class).newInstance();
	        // Only the first saved file is passed on. A request with no non-empty file fails here
	        // with an index error, which the generic catch reports.
	        Object jsonObject = block.accessAfterFileUpload((String) fileNames.get(0), (String) filePaths.get(0), map);
	        if(result){
	            out.println("<script>parent.info(1,'" + escapeJs(JSONObject.fromObject(jsonObject).toString()) + "');</script>");
	        }else{
	        	out.println("<script>parent.parent.odin.info('业务操作失败！网络发生异常导致文件无法正常传输。');parent.info(0);</script>");
	        }
	    }catch(AppException e){
	        LOG.info("业务处理发生异常！"+e.toString());
	        // The message is escaped because it is placed inside a single-quoted script string.
	        out.println("<script>parent.parent.odin.info('" + escapeJs(e.toString()) + "');parent.info(0);</script>");
	        e.printStackTrace();
	    }catch(Exception e){
	        LOG.info("调用业务类异常！"+e.toString());
	        out.println("<script>parent.parent.odin.info('" + escapeJs(e.toString()) + "');parent.info(0);</script>");
	        e.printStackTrace();
	    }
	    out.flush();
	    out.close();
	}

	// makes text safe inside a single-quoted JavaScript string within a script block
	private static String escapeJs(String text) {
	    if (text == null) {
	        return null;
	    }
	    // Backslashes are doubled first, so the ones added for quotes and newlines are not doubled
	    // again. Replacing </ keeps text such as </script> from ending the block, e.g. it's
	    // becomes it\'s.
	    return text.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n").replace("</", "<\\/");
	}

	/**
	 * Fully qualified class name used when the form gives no businessClass; the setter below can
	 * change it.
	 */
	private String defaultBusinessName ="com.nordano.odin.framework.sys.file.DefaultFileUploadAccess";

    public String getDefaultBusinessName() {
        return defaultBusinessName;
    }

    public void setDefaultBusinessName(String defaultBusinessName) {
        this.defaultBusinessName = defaultBusinessName;
    }

	
}
