/*
 * Struts dispatch methods for the user desktop, each replying through doSuccess or doError and
 * then ajaxResponse. query lists the desktop items flagged isuseful='1' in orderno order.
 * saveDeskconfig stores the current user's configuration string through DeskTopManager inside
 * TransactionManager.trans. getSelfDeskconfig returns that string for the same user. The user id
 * always comes from SysUtil.getCurUserID, so a user can only read or write their own
 * configuration.
 */
package com.nordano.odin.framework.sys.userdesktop;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.ICommand;
import com.nordano.odin.framework.persistence.TransactionManager;
import com.nordano.odin.framework.sys.comm.CommQueryBS;
import com.nordano.odin.framework.util.SysUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DesktopAction extends ActionSupport {
	private static final Logger logger =
		   Logger.getLogger(DesktopAction.class);
	
	public ActionForward query(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception
	{
		try{
			
			String sql = "select * from smt_desktopitem where isuseful='1' order by orderno ";
			CommQueryBS cq = new CommQueryBS();
			// The query text is fixed and takes no request input.
			doSuccess(request, "获取所有桌面项信息成功！", cq.query(sql, "SQL", -1, 10).getData());
		}
		catch(Exception e){
			doError(request,e);
		}
		return ajaxResponse(request,response);
	}

	
	public ActionForward saveDeskconfig(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception
	{
		try{
			String deskinfo = request.getParameter("deskconfig");
			final String userid = SysUtil.getCurUserID(request); 
			// Both values are copied into final locals because the anonymous ICommand below can
			// only capture final local variables.
			final String deskconfig = deskinfo;
			// The Boolean returned by execute is not read. The success message is sent whenever
			// trans returns without throwing.
			TransactionManager.trans(new ICommand(){
				public Object execute() throws AppException {
					DeskTopManager dtm = new DeskTopManager();
					return new Boolean(dtm.saveDeskconfig(deskconfig,userid));
				}	
			});
			doSuccess(request, "保存您的桌面配置信息成功！");
		}
		catch(Exception e){
			doError(request,e);
		}
		return ajaxResponse(request,response);
	}
	
	public ActionForward getSelfDeskconfig(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception
	{
		try{
			String userid = SysUtil.getCurUserID(request);
			DeskTopManager dtm = new DeskTopManager();
			// str is null when the user has never saved a configuration or last saved an empty
			// one, and that null is sent as the data.
			String str = dtm.getSelfDeskconfig(userid);
			doSuccess(request, "获取您的桌面配置信息成功！",str);
		}
		catch(Exception e){
			doError(request,e);
		}
		return ajaxResponse(request,response);
	}
	

	
	
}
