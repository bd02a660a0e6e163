/*
 * Edits which audit codes are linked to one audit rule. initForm loads every candidate code into
 * the grid div_2 with a checked flag. doSave then walks the grid, inserting a link row for each
 * newly ticked code and deleting the link for each unticked code that had one. After saving it
 * logs the action, closes the cue window and reloads the parent page.
 */
package com.nordano.siis.local.business.intelligent;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.local.sys.BusinessLog;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;
import com.nordano.odin.framework.radow.util.SQLUtil;
import com.nordano.odin.framework.sys.audit.AuditBean;
import com.nordano.odin.framework.sys.audit.IMultilevelAudit;

/**
 * 审核区域配置
 */
public class CmAeraConfigBS extends SsBusinessBSSupport implements ISiCommForm,IMultilevelAudit{
	/**
	 * 初始化
	 * @throws AppException AppException异常
	 */
	@Override
	public void initForm() throws AppException {
		// The first init parameter is the rule whose code links are being edited; both halves of
		// the query filter on it.
		String ruleid=commParams.getInitParams()[0];
		StringBuffer strSql = new StringBuffer();
		// Codes already linked to the rule come back checked '1' with their link id, which doSave
		// uses to tell existing links from new ones.
		strSql.append("select '1' checked,a.ruleid,b.aaa102 auditid,aaa103 auditname,a.id from SMT_AU_OPAUDITAERA a,v_aa10 b where a.AUDITID=b.aaa102 " +
						" and a.ruleid='"+ruleid+"'");
		// Codes of type AAB301 that are not yet linked come back checked '0' with a null id. The
		// rule id is inlined unquoted here as the row's ruleid value.
		strSql.append(" union all select '0' checked,"+ruleid+" ruleid,b.aaa102 auditid,aaa103 auditname,null id from v_aa10 b where aaa100='AAB301' " +
						"And b.aaa102 not in (select a.AUDITID from SMT_AU_OPAUDITAERA a where a.ruleid='"+ruleid+"')");
		div_2.setSql(strSql.toString());
		div_2.retrieve();
		
	}

	/**
	 * 单据审核
	 * @param auditBean AuditBean对象
	 * @return Long long类型
	 * @throws AppException AppException异常
	 */
	@Override
	public Long audit(AuditBean auditBean) throws AppException {
		return super.audit(auditBean);
	}

	/**
	 * 页面事件
	 * @throws AppException AppException异常
	 */
	@Override
	public void clickForm() throws AppException{
	}

	/**
	 * 页面检查
	 * @throws AppException AppException异常
	 */
	@Override
	public void doCheck() throws AppException{}
	
	@Override
	public void doSave() throws AppException{
		for (int i = 0; i < div_2.getRowCount(); i++) {
			final int currentrow=i;
			String checked = div_2.get("checked", i).toString();
			String ruleid = div_2.get("ruleid", i).toString();
			String auditid = div_2.get("auditid", i).toString();
			// '1' is the value initForm loads; 'true' is also accepted as ticked.
			if(checked.equals("1")||checked.equals("true")){
				//勾选状态
				if(div_2.getString("id", currentrow)==null||"".equals(div_2.getString("id", currentrow))){
					hl.setSql("select nvl(max(t.id),0) id from Smt_Au_Opauditaera t");
					hl.retrieve();
					// The new id is the table's current maximum plus one, and nvl makes it 1 on an
					// empty table; for example, a maximum of 41 gives 42.
					int maxid = hl.getInt("id")+1;
					hl.save("Smt_Au_Opauditaera", "id="+maxid+";ruleid="+ruleid+";auditid="+auditid+";LEIBIE='1'", "id", "I");
				}
			}else{
				//未勾选状态
				if(div_2.getString("id", currentrow)!=null&&!"".equals(div_2.getString("id", currentrow))){
					SQLUtil.execute(" delete Smt_Au_Opauditaera  t where  t.id=" + div_2.getString("id", currentrow) + "");
				}
			}
		}
		BusinessLog.save(form,null,null);
		// Turns off the page's automatic refresh after saving, because the parent window is
		// reloaded a few lines below.
		form.setOpPage("reflushAfterSave=false;");
		pm.closeCueWindow();
		form.setOpPage("window.parent.location.reload();");
	}

}
