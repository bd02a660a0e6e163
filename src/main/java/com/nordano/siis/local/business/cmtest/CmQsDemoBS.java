/*
 * Runs a two-step query-and-save on div_1 against cmtest. The check reloads div_1 by the entered
 * id, and the save updates that row. Both act only in process step P0.
 */
package com.nordano.siis.local.business.cmtest;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;
import com.nordano.odin.framework.sys.audit.AuditBean;
import com.nordano.odin.framework.sys.audit.IMultilevelAudit;

public class CmQsDemoBS extends SsBusinessBSSupport implements ISiCommForm,IMultilevelAudit {
	
	@Override
	public void doCheck() throws AppException {
		// Runs only when the id parameter check passes, and then only in step P0.
		if(this.form.paramsCheckWithoutSave("id"))
		{
			if(this.mdParams.inProc("P0"))
			{
				//按id重新查询div_1
				div_1.setSqlParam("id", div_1.getString("id"));
				// The id is bound as a named parameter; an empty result only shows a not-found
				// message.
				div_1.setSql("select * from cmtest where id=:id");
				div_1.retrieve();
				if(div_1.getRowCount()==0)
					this.setMsgBox("找不到对应数据信息！");
			}
		}
	}
	
	@Override
	public void doSave() throws AppException 
	{
		// Updates aaa001, aaa002 and aaa003 by id with mode "U". aaa003 is parsed from the
		// 'yyyy-mm-dd HH24:mi:ss' text form, and the success box reloads the page when confirmed.
		if(this.mdParams.inProc("P0"))
		{
			//更新div_1数据岛的数据
			div_1.save("cmtest", "aaa001;aaa002;aaa003=to_date(:aaa003,'yyyy-mm-dd HH24:mi:ss')", "id", "U");
			this.setMsgBoxAndReloadByYes("保存成功！");
		}
	}

	@Override
	public Long audit(AuditBean arg0) throws AppException {
		// Returns null for every audit request.
		return null;
	}

	@Override
	public void initForm() throws AppException {
	}
	
	/**
	 * Left empty, so a grid query on this form returns nothing.
	 */
	public void dogridquery(PageModel pg,int start,int limit)throws AppException,RadowException{
	}

}
