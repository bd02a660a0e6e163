/*
 * Struts action with one handler, getPJobRunning, which reports success with no data, or the
 * caught exception, and answers through the inherited ajaxResponse.
 */
package com.nordano.odin.framework.scheduler.pjob;

import com.nordano.odin.framework.ActionSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PJobAction extends ActionSupport {
	
	public ActionForward getPJobRunning(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			doSuccess(request, null);
		} catch (Exception e) {
			doError(request, e);
		}
		return ajaxResponse(request, response);
	}
}
