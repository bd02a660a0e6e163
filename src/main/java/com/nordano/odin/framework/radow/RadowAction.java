/*
 * Struts entry point for page-model requests: a request without eventNames opens a page, and one
 * with it runs an event. A currentLoginName that differs from the cached current user is refused.
 * In TS mode the call is logged through stored procedures before and after PageModelEngine does
 * the work. Errors go to doRadowError, then events get the ajax response and pages the commPage
 * forward.
 */
package com.nordano.odin.framework.radow;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HUtil;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.odin.framework.util.commform.DateUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.SQLUtil;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RadowAction extends ActionSupport {
    public ActionForward doEvent(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response)
            throws AppException {
        boolean isPage = false;
        String eventNames = request.getParameter("eventNames");
        if (eventNames == null) {
            isPage = true;
        }
        try {
            String clientLoginName = request.getParameter("currentLoginName");
            // An absent or empty currentLoginName skips the user check.
            if (clientLoginName != null && (!clientLoginName.equals(""))
                    && !clientLoginName.equals(SysUtil.getCacheCurrentUser().getLoginname())) {
                throw new RadowException(
                        "当前操作的页面不是最新登陆用户的信息！\n请关闭所有已打开的页面后重新登陆再操作，并请确保只有一个用户登陆操作！");
            }

            // opSeq links the start and end log records; it stays 0 outside TS mode.
            Long opSeq = 0L;
            if (LoginManager.getCurrentIsTsMode()) {
                HashMap m = new HashMap();
                m.put("as_functionid", SysfunctionManager.getModuleSysfunction().getFunctionid());
                m.put("an_sessid", LoginManager.getCurrentSessionId());
                m.put("as_sql", "");
                String currentTime = DateUtil.now();
                // Only the text of DateUtil.now() before its first dot is logged as the start
                // time.
                m.put("as_kssj1", currentTime.substring(0, currentTime.indexOf(".")));
                // A fresh SB_XH sequence number identifies this call in both procedure calls.
                opSeq = HUtil.getSequenceNumber("SB_XH");
                m.put("an_opseno", opSeq);
                m.put("an_opcode", LoginManager.getCurrentLoginName());
                m.put("an_event", ObjectUtil.nvl(eventNames, "build"));
                SQLUtil.callProcedure("sbk_public_log.p_save_infolog(:as_functionid,:an_opseno,:as_sql,:as_kssj1,:an_sessid,:an_opcode,:an_event)", m);
            }

            PageModelEngine.getInstance().accessCenter(request, response,
                    isPage);

            // The end record is written only when accessCenter returns normally; after a failure,
            // control goes to doRadowError without it.
            if (LoginManager.getCurrentIsTsMode()) {
                HashMap m2 = new HashMap();
                m2.put("an_opseno", opSeq);
                String currentTime = DateUtil.now();
                m2.put("as_jssj1", currentTime.substring(0, currentTime.indexOf(".")));
                SQLUtil.callProcedure("sbk_public_log.p_save_infologUpdate(:an_opseno,:as_jssj1)", m2);
            }
        } catch (Exception e) {
            // Every exception, including the login mismatch, is reported through doRadowError
            // instead of propagating, so a response is still returned below.
            doRadowError(request, e);
        }

        if (!isPage) {
            return this.ajaxRadowResponse(request, response);
        }
        return mapping.findForward("commPage");
    }
}
