/*
 * Answers an area lookup in one of two ways, chosen by whether a "node" parameter is sent. Without
 * it, the CommAreaManager.queryByKeywords result for level and key goes to doSuccess and out
 * through ajaxResponse; with it, the CommAreaManager.query output is written straight to the
 * response as UTF-8 plain text.
 */
package com.nordano.siis.local.comm.search;

import com.nordano.odin.framework.ActionSupport;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AreaQueryAction extends ActionSupport{
	public ActionForward query(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response)throws Exception{		 
		try{
			String level = request.getParameter("level");
			String node = request.getParameter("node");
			String key = request.getParameter("key");
			if(node==null){
				CommAreaManager cMgt = new CommAreaManager();
				doSuccess(request,cMgt.queryByKeywords(level, key));
				ajaxResponse(request,response);
			}else{
				response.setContentType("text/plain;charset=UTF-8");
				PrintWriter out =response.getWriter();
				CommAreaManager cMgt = new CommAreaManager();
				out.println(cMgt.query(level, node));
				out.flush();
				out.close();
			}
		}catch(Exception e){
			doError(request, e);
			// The ajax error reply is sent only when node was absent, because the other branch
			// writes its answer directly to the response.
			if(request.getParameter("node")==null) ajaxResponse(request,response);
		}
		return null;
	}

}
