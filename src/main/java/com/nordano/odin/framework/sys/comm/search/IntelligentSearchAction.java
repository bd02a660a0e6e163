/*
 * Serves a paged search whose implementation is picked per request. The class named by the
 * queryClass parameter is loaded and instantiated. It receives start, limit, query and every other
 * request parameter, and its PageQueryData is written back as a JSON text body in GBK. Parameter
 * parsing, class loading, the search itself and the output are all inside one try block, so any
 * failure is handed to doError instead of being written as JSON.
 */
package com.nordano.odin.framework.sys.comm.search;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.util.GlobalNames;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 模块名变更：智能查询组件。
 */
public class IntelligentSearchAction extends ActionSupport {

    public ActionForward search(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
		
		try{
		
			String query = request.getParameter("query");
			
			String startStr = request.getParameter("start");
			String limitStr = request.getParameter("limit");
			
			String queryClass = request.getParameter("queryClass");
			
			// Every parameter except the reserved names query, start, limit, queryClass and method
			// goes into the extra map. getParameter keeps only the first value of a repeated name.
			Enumeration enu = request.getParameterNames();
			HashMap<String,String> param=new HashMap<String,String>();
	        
			while (enu.hasMoreElements()) {
	            
				String param_name=(String)enu.nextElement();
	            
				if(!(param_name.equals("query")||param_name.equals("start")||
	        			 param_name.equals("limit")||param_name.equals("queryClass")||
						 param_name.equals("method"))){
	
	        			 param.put(param_name,request.getParameter(param_name));
	        	}
	
	        }
			
			// When start or limit is absent, paging falls back to 0 and GlobalNames.PAGE_SIZE. A
			// non-numeric value makes parseInt throw, and that goes to doError.
			int start = 0;
			int limit = GlobalNames.PAGE_SIZE;
			
			if(startStr != null){
				start = Integer.parseInt(startStr);
			}
			
			if(limitStr != null){
				limit = Integer.parseInt(limitStr);
			}
			
			// The class must implement IntelligentSearch and be instantiable through a no-argument
			// constructor. A missing, unknown or non-matching class name throws here, and the
			// error is reported through doError.
			Class<? extends IntelligentSearch> cls = Class.forName(queryClass, false,
					IntelligentSearchAction.class.getClassLoader()).asSubclass(IntelligentSearch.class);
			IntelligentSearch search = cls.newInstance();
			PageQueryData result = search.doSearch(start,limit,query,param);
		
			response.setContentType("text/plain;charset=GBK");

		PrintWriter out = response.getWriter();
			out.println(JSONObject.fromObject(result).toString());

		out.flush();
		out.close();
		
		}catch(Exception e){
			
			doError(request,e);
		}
		
		// Returning null tells Struts not to forward, because the body has already been written or
		// doError has handled the failure.
		return null;
	}
}
