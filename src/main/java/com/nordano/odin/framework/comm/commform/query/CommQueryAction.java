/*
 * Runs one unpaged query through HList and returns every row as JSON. The statement comes from the
 * non-empty querySQL request attribute, or else from the querySQL parameter, and sqlType comes
 * from the parameters. The row count and rows go into a PageQueryData that doSuccess records on
 * the request. An exception goes to doError instead, and ajaxResponse sends the response in both
 * cases.
 */
package com.nordano.odin.framework.comm.commform.query;

import com.nordano.odin.framework.commform.ActionSupport;
import com.nordano.odin.framework.commform.hibernate.HList;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 通用查询<p/> 
 * <p/>
 * 使用说明：因为在UI层参数要做很多约定与配合，因此建议在具体业务模块定制该类而尽量不要直接使用该类<p/>
 * 
 * @param querySQL 查询SQL
 * @param sqlType 类型：SQL，HQL
 * 
 */

public class CommQueryAction extends ActionSupport {

    /**
     * 通用查询<p/> 
     * <p/>
     * 使用说明：因为在UI层参数要做很多约定与配合，因此建议在具体业务模块定制该类而尽量不要直接使用该类<p/>
     * 
     * @param querySQL 查询SQL
     * @param sqlType 类型：SQL，HQL
     * 
     */
    public ActionForward query(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			//查询SQL
			String querySQL = request.getParameter("querySQL");
			String querySQLFromAttribute = (String)request.getAttribute("querySQL");
			if(querySQLFromAttribute!=null && !querySQLFromAttribute.equals("")){
				querySQL = querySQLFromAttribute;
			}
			//类型：SQL，HQL
			String sqlType = request.getParameter("sqlType");
			
			PageQueryData data = new PageQueryData();
			// Without both a statement and a type, an empty list with count zero is returned
			// rather than an error.
			if(sqlType!=null && querySQL!=null){
    			HList hl = new HList();
    			hl.setSql(querySQL);
    			hl.setSqlType(sqlType);
    			hl.retrieve();
    			data.setTotalCount(hl.getRowCount());
    			data.setData(hl.getJSONArray());
	    	}else{
	    		data.setTotalCount(0);
	    		data.setData(new ArrayList());
	    	}
	  	    doSuccess(request, "通用查询成功！",data);
    	}catch(Exception ex){
    		this.doError(request, ex);
    	}
	  	return ajaxResponse(request, response);
	}
    
    
    
    
   
}
