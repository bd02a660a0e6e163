/*
 * Two Struts dispatch methods answer AJAX requests with print data. getPrintlog returns the print
 * log rows saved under one operation serial number. getPrintAllData runs a grid's query again from
 * the HTTP session and appends its summary row. Each method passes its result to doSuccess, sends
 * any exception to doError, and ends with ajaxResponse.
 */
package com.nordano.odin.framework.sys.print;

import com.nordano.odin.framework.commform.ActionSupport;
import com.nordano.odin.framework.radow.bean.SQLInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PrintAction extends ActionSupport {
	public ActionForward getPrintlog(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {
		try {
			String opseno = request.getParameter("opseno");
			
			
			// A missing or non-numeric opseno makes new Long throw NumberFormatException, which
			// the catch passes to doError.
			ArrayList ls = PrintManager.getPrintLog(new Long(opseno));
			doSuccess(request,"ok",ls);
		} catch (Exception e) {
			doError(request, e);
		}
		return ajaxResponse(request, response);
	}
	public ActionForward getPrintAllData(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {
		try {
			String functionId = request.getParameter("functionid");
			String gridId = request.getParameter("gridId"); 
			String headnames = request.getParameter("headNames");
			// Both session keys come from request parameters: functionid f1 and gridId g1 give
			// "f1@g1" and "f1@g1_Summary". If no SQLInfo is stored under the first key, info is
			// null and getPrintAllDataFromGrid throws its AppException.
			SQLInfo info = (SQLInfo)request.getSession().getAttribute(functionId+"@"+gridId);
			JSONArray summary = (JSONArray)request.getSession().getAttribute(functionId+"@"+gridId+"_Summary");
			List ls = PrintManager.getPrintAllDataFromGrid(info, headnames);
			// Only the first summary object is used. Its entries are copied into a HashMap and
			// added after the data rows, so the reply can hold one row more than the print cap.
			if(summary!=null&&summary.size()>0){
				HashMap map = new HashMap();
				JSONObject jso = summary.getJSONObject(0);
				Iterator it = jso.keys();
				Object obj = null;
				while(it.hasNext()){
					obj = it.next();
					map.put(obj, jso.get(obj));
				}
				ls.add(map);
			}
			doSuccess(request,"成功！",ls);
		} catch (Exception e) {
			doError(request, e);
		}
		return ajaxResponse(request, response);
	}
}
