/*
 * Handles two Struts actions for looking up people. One reads a query and paging values, then
 * writes the page that SearchVS returns straight to the response as JSON. The other looks up one
 * person by aaz157 and passes the result to the shared ajax response.
 */
package com.nordano.odin.framework.hrss.taglib.search;

import com.nordano.odin.framework.comm.commform.query.PageQueryData;
import com.nordano.odin.framework.commform.ActionSupport;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 人员聚合查询Action
 */
public class SearchAction extends ActionSupport {
	
	/**
	 * 查询人员
	 */
	public ActionForward searchPerson(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			String query = request.getParameter("query");
			String startStr = request.getParameter("start");
			String limitStr = request.getParameter("limit");
			// An offset of 0 and a page size of 10 apply when a parameter is absent or not an
			// integer, because Integer.valueOf throws NumberFormatException for null as well as
			// for bad text.
			int start = 0;
			int limit = 10;
			try {
				start = Integer.valueOf(startStr);
			} catch (NumberFormatException nfe) {
				// 忽略异常，采用默认值
			}
			try {
				limit = Integer.valueOf(limitStr);
			} catch (NumberFormatException nfe) {
				// 忽略异常，采用默认值
			}
			
			PageQueryData retData = new SearchVS().searchPerson(query, start, limit);
			
			response.setContentType("application/x-www-form-urlencoded;charset=GBK");
			PrintWriter out = response.getWriter();
			out.println(JSONObject.fromObject(retData).toString());
			out.flush();
			out.close();
		} catch (Exception e) {
			doError(request, e);
			return ajaxResponse(request, response);
		}
		// Returning null tells Struts that the response is already written, so no forward follows.
		return null;
	}
	
	/**
	 * 查询人员
	 */
	public ActionForward getPersonByAaz157(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			// A missing or non-numeric aaz157 throws here and is reported through doError.
			Long aaz157 = Long.valueOf(request.getParameter("aaz157"));
			PageQueryData retData = new SearchVS().getPersonByAaz157(aaz157);
			doSuccess(request, "查询成功！", retData);
		} catch (Exception e) {
			doError(request, e);
		}
		return ajaxResponse(request, response);
	}

}
