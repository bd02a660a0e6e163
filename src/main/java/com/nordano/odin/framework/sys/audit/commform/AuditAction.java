/*
 * Struts actions for the audit screen: one loads an operation's user log for display, the other
 * audits a batch of operations sent as JSON and returns the print logs they produced in an ajax
 * response.
 */
package com.nordano.odin.framework.sys.audit.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.ICommand;
import com.nordano.odin.framework.commform.ActionSupport;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.persistence.TransactionManager;
import com.nordano.odin.framework.sys.entity.SbdsUserlog;
import com.nordano.odin.framework.sys.oplog.OpLogManager;
import com.nordano.odin.framework.sys.print.PrintManager;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AuditAction extends ActionSupport {
	
	/**
	 * 获取原始报文
	 */
	public ActionForward getOriSource(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res) throws Exception {
		// Any failure, including a missing or non-numeric opseno, goes to doError, and the
		// auditSource forward is still returned.
		try {
			String opseno = req.getParameter("opseno");
			SbdsUserlog ul = (SbdsUserlog) HBUtil.getHBSession().get(SbdsUserlog.class, new Long(opseno));
			if (ul==null) {
				throw new AppException("原始界面数据不存在");
			}
			req.setAttribute("userlog", ul);
		} catch (Exception e) {
			doError(req, e);
		}
		return mapping.findForward("auditSource");
	}
	
	/**
	 * 审核
	 */
	public ActionForward audit(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res) throws Exception {
		ArrayList printList = new ArrayList();
		try {
			String auditObjs = req.getParameter("auditObjs");
			String auditlog = req.getParameter("auditlog");
			JSONArray objs = JSONArray.fromObject(auditObjs);
			// Objects are audited one at a time; the first AppException ends the loop, so the
			// objects after it are not processed.
			for (int i=0;i<objs.size();i++) {
				final AuditBean ac = (AuditBean)JSONObject.toBean(objs.getJSONObject(i), AuditBean.class);//被审核对象
				//设定当前审核信息
				SbdsUserlog userlog = (SbdsUserlog) HBUtil.getHBSession().load(SbdsUserlog.class, Long.parseLong(ac.getOpseno()));
				//组装审核日志
				JSONObject jobj = JSONObject.fromObject(auditlog);
				jobj.put("aac001", userlog.getAac001()==null?"":userlog.getAac001());
				jobj.put("aab001", userlog.getAab001()==null?"":userlog.getAab001());
				jobj.put("digest", userlog.getDigest()==null?"":userlog.getDigest());
		    	jobj.put("orisource", "");
		    	// The log is set for each object before its own transaction call runs the audit.
		    	OpLogManager.setUserlog(jobj.toString());
				Long opseno = (Long) TransactionManager.trans(new ICommand() {
					public Object execute() throws AppException {
						return AuditManager.audit(ac.getFunctionid(), Long.parseLong(ac.getOpseno()));
					}
				});
				// An entry is added only for a non-null sequence number with at least one print
				// log, so printList holds one list per audit that printed.
				if (opseno!=null) {
					List list = PrintManager.getPrintLog(opseno);
	            		if (list.size()>0) {
	            			printList.add(list);
		            }
				}
			}
			doSuccess(req, "审核成功！", printList);
		} catch (AppException e) {
			doError(req, e);
		}
		return ajaxResponse(req, res);
	}
}
