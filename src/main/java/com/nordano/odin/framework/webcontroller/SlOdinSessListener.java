/*
 * Keeps a live-session count in the counter object supplied by SafeControlCenter. The count goes
 * up on each new HTTP session, after which the session-count validation runs. It goes down when a
 * session ends, and the session's current user is then passed to the logoff log. Both events log
 * the count after changing it.
 */
package com.nordano.odin.framework.webcontroller;

import com.nordano.odin.framework.safe.IValidateContExecute;
import com.nordano.odin.framework.safe.SafeControlCenter;
import com.nordano.odin.framework.safe.util.SafeConst;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.LogHelper;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.log4j.Logger;

/**
 * 系统会话监听器
 */
public class SlOdinSessListener implements HttpSessionListener{
	private static Logger logger = Logger.getLogger(SlOdinSessListener.class);
    /**
     * 会话数量校验所用的计数器
     */
	private IValidateContExecute validateContExecute = SafeControlCenter.getInstance().getIValidateContExecute();
	    
	 private SafeControlCenter safeControlCenter=null;

/**
 * 创建session时调用
 * @param httpSessionEvent HttpSessionEvent
 */
	public void sessionCreated(HttpSessionEvent httpSessionEvent) {

       // The increment comes before the VT_SESSIONS validation, so the check sees a count that
       // already includes the new session.
       validateContExecute.setSessCount(validateContExecute.getSessCount()+1);
       logger.info(validateContExecute.getSessCount());
       
        safeControlCenter = SafeControlCenter.getInstance();
        safeControlCenter.setCueProduct(SafeConst.PDT_INSIIS);
        //验证会话数量
         safeControlCenter.safeValidate(SafeConst.VT_SESSIONS, SafeConst.PDT_INSIIS_COMP_ODIN);
	}

/**
 * 销毁session时调用
 * @param httpSessionEvent HttpSessionEvent
 */
	public void sessionDestroyed(HttpSessionEvent httpSessionEvent) {
		
       // The count is lowered before the logoff log is written, so it is updated even if the
       // logging step throws.
       validateContExecute.setSessCount(validateContExecute.getSessCount()-1);
		
		//退出日志由session销毁触发
		CurrentUser user = ((CurrentUser)httpSessionEvent.getSession().getAttribute(GlobalNames.CURRENT_USER));
		LogHelper.getLogger(SlOdinSessListener.class).doLogoffLog(user);
		
		logger.info(validateContExecute.getSessCount());
		
	}
	
}
