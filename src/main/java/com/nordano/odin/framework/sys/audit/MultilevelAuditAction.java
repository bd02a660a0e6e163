/*
 * Struts action for multilevel audits. Its getOriSource matches AuditAction's. audit reads a JSON
 * array of items and a log template. For each item it builds a log entry whose digest records the
 * pass or fail result. It then runs AuditManager.audit with the whole bean in its own
 * TransactionManager.trans call and collects print logs for the returned sequence into one AJAX
 * reply.
 */
package com.nordano.odin.framework.sys.audit;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.ICommand;
import com.nordano.odin.framework.persistence.HBSession;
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

public class MultilevelAuditAction extends ActionSupport
{

    public MultilevelAuditAction()
    {
    }

    /**
     * 得到原始界面数据
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
   public ActionForward getOriSource(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception {
       try {
       	String opseno = request.getParameter("opseno");
       	HBSession sess = HBUtil.getHBSession();
       	// Missing or non-numeric opseno, or an absent row, ends in doError, yet the method still
       	// forwards to "auditSource".
       	SbdsUserlog userlog = (SbdsUserlog)sess.get(SbdsUserlog.class, new Long(opseno));
       	if (userlog == null)
               throw new AppException("原始界面数据不存在");

           request.setAttribute("userlog",userlog);
       } catch (Exception e) {
           this.doError(request, e);
       }

       return mapping.findForward("auditSource");
   }

    /**
     * 审核处理（多级审核）
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward audit(ActionMapping mapping,ActionForm form,final HttpServletRequest request,HttpServletResponse response) throws Exception
    {
    	List printLogs = new ArrayList();
        try
        {
        	final String auditObjsStr = request.getParameter("auditObjs");
            final String auditLogStr = request.getParameter("auditlog");
            JSONArray auditObjs = JSONArray.fromObject(auditObjsStr);
            
            for(int i=0;i<auditObjs.size();i++){
        		// Unlike the single-level action, the whole bean is passed on, so level, status
        		// and desc reach the audit.
        		final AuditBean bean = (AuditBean) JSONObject.toBean(auditObjs.getJSONObject(i), AuditBean.class);
                HBSession sess = HBUtil.getHBSession();
                SbdsUserlog userlog =  (SbdsUserlog)sess.load(SbdsUserlog.class, Long.parseLong(bean.getOpseno()));
                
                JSONObject json = JSONObject.fromObject(auditLogStr);
                json.put("aac001", userlog.getAac001()==null?"":userlog.getAac001());
                json.put("aab001", userlog.getAab001()==null?"":userlog.getAab001());
                // Non-empty desc is appended with a leading comma. For example, "ok" gives ",ok"
                // and an empty desc adds nothing.
                String appendDigest = "";
                if(bean.getDesc() != null && !bean.getDesc().equals("")) {
                	appendDigest += ","+bean.getDesc();
                }
                // Status "1" reads as passed and anything else as not passed. With digest null,
                // status "1" and desc "ok", the result is "审核结果:通过,ok". With digest "X" it becomes
                // "X,审核结果:通过,ok".
                json.put("digest", userlog.getDigest()==null?"审核结果:"+(bean.getStatus().equals("1")?"通过"+appendDigest:"不通过"+appendDigest):userlog.getDigest()+",审核结果:"+(bean.getStatus().equals("1")?"通过"+appendDigest:"不通过"+appendDigest));
                json.put("orisource", "");
                
                OpLogManager.setUserlog(json.toString());
                
                // Each item gets its own trans call. An AppException from any item skips the
                // remaining items and doSuccess.
                Long newSeno = (Long) TransactionManager.trans(new ICommand() {
    				public Object execute() throws AppException
    				{
    					return AuditManager.audit(bean.getFunctionid(), bean);
    				}
    			});
                
                // Print-log errors are only printed, so the audited item still counts as
                // successful.
                if (newSeno != null) {
                    try {
                        List spbs = PrintManager.getPrintLog(newSeno);
                        if (spbs.size() > 0) {
                            printLogs.add(spbs);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        	}
            this.doSuccess(request, "审核成功！",printLogs);
        }
        catch (AppException e)
        {
            doError(request, e);
        }

        // Success and AppException both reply through ajaxResponse; other exceptions propagate.
        return ajaxResponse(request, response);

    }
}
