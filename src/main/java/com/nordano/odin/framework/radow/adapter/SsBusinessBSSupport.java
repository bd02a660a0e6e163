/*
 * Base class for commform business modules that adds paged grid queries, the final step of
 * multilevel auditing and client-side button triggering to BusinessBSSupport. doPageQuery reads
 * the result that dogridquery leaves in pm. dogridquery is empty here, so subclasses must override
 * it for rows to appear. audit calls doAudit and the empty doAfterAudit hook.
 */
package com.nordano.odin.framework.radow.adapter;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.sys.audit.AuditBean;
import com.nordano.odin.framework.sys.audit.IMultilevelAudit;
import com.nordano.odin.framework.sys.oplog.commform.GLog;
import com.nordano.siis.local.comm.BusinessBSSupport;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * commform业务模块的后台支持：分页查询、多级审核及按钮事件调用。
 */

public class SsBusinessBSSupport extends BusinessBSSupport implements ISiCommForm, IMultilevelAudit {

	public static  String SAVE_BTN_ID="doSaveBtn";
	
	/** 分页查询 */
	@SuppressWarnings("deprecation")
	protected void doPageQuery(String cueEventName) throws AppException {
		try {
			HList ps = form.getDiv("commParams");
			// The query runs here only when commParams carries pageRetrieveFlag "1". Otherwise the
			// event name is handed on as the next event to run.
			if("1".equals(ps.getString("pageRetrieveFlag"))){	//---如果是分页查询
				// The div is the event name's text before the first dot, so "div_list.query" gives
				// "div_list". A name without a dot makes substring(0,-1) throw.
				String div = cueEventName.substring(0,cueEventName.indexOf("."));
				commParams.setCurrentDiv(div);		//----设置currentDiv为div
				pm.setCueEventName(cueEventName);
				dogridquery(pm,0,50);
				Session session = HBUtil.getHBSession().getSession();
				Transaction tran = session.getTransaction();
				// If the session's transaction is no longer active after the query, a new one is
				// begun, with the GLog calls made first.
				if(!tran.isActive()){
					GLog.dutab();
					GLog.cutab();
					tran.begin();		//---事务未激活时重新开启
				}
				Object res = pm.getSelfDefResData();
				// Only a PageQueryData result is copied into the div; any other result leaves the
				// div unchanged.
				if(res instanceof PageQueryData){
					PageQueryData page = (PageQueryData)res;
					Object data = page.getData();
					form.getDiv(div).fromObject(data);
				}
			}
			else{
				pm.setNextEventName(cueEventName);
			}
		} catch (RadowException e) {
			throw new AppException(e.getMessage(),e);
		}
	}
	
	
	public void dogridquery(PageModel pageModel, int start, int end)
			throws AppException, RadowException {
	}

	
	/**
	 * A rejected audit (status "-1") does nothing. The business action runs only at the last level
	 * with status "1", while a null bean runs doAudit without doAfterAudit. The result is always
	 * null.
	 */
	public Long audit(AuditBean audit) throws AppException {
		if(audit!=null){
			if("-1".equals(audit.getStatus())){		//----如果已经被驳回
				return null;
			}
			else if(audit.getTotalLevel().equals(audit.getLevel()) && "1".equals(audit.getStatus())){		//-----如果是最后一级审核 并且通过审核，那么在后台执行业务EVENT
				doAudit();
				doAfterAudit();
			}
		}	
		else{
			this.doAudit();
		}
		return null;
	}
	
	/**
	 * Queues client script that looks up the button by id, through the parent window when isParent
	 * is true, and invokes its click handler. For id "b" with isParent false it emits: var b =
	 * odin.ext.getCmp('b');b.handler.call('click',b,null);
	 */
	public void callBtnClickEvent(String btnClickId,boolean isParent){
		StringBuffer sb = new StringBuffer();
		sb.append("var "+btnClickId+" = "+(isParent==true?"parent.":"")+"odin.ext.getCmp('"+btnClickId+"');");
		sb.append(btnClickId+".handler.call('click',"+btnClickId+",null);");
		pm.getExecuteSG().addExecuteCode(sb.toString());
	}

	public void doAfterAudit() throws AppException {
		
	}

}
