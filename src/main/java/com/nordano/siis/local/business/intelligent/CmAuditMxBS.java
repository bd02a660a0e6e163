/*
 * Shows each approval level of one logged operation under one approval rule in grid div_2, then
 * adds the approvers of each level. initForm reads the operation number and the rule id from the
 * init parameters, runs a union query and fills a usersinfo cell for each returned row.
 */
package com.nordano.siis.local.business.intelligent;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;
import com.nordano.odin.framework.sys.audit.IMultilevelAudit;
import com.nordano.odin.framework.sys.audit.intelligent.util.OpauditUtil;

/***
 * 显示某一业务日志智能审批详情
 *
 */
public class CmAuditMxBS extends SsBusinessBSSupport implements ISiCommForm,IMultilevelAudit{

	public void initForm() throws AppException {
		// Both init parameters must be present and numeric; otherwise parsing throws before any
		// query runs.
		long opseno=Long.parseLong(commParams.getInitParams()[0].trim());//操作序号
		long ruleid=Long.parseLong(commParams.getInitParams()[1].trim());//审批规则id
		// The first branch gives levels with their recorded action, if there is one. The second
		// adds levels at or after the work's current level while the work is unfinished (endflag
		// '0'), with empty action columns.
		String sql="select b.levelid,b.aulevel,decode(c.auflag,null,0,c.auflag) auflag,c.aae011,c.aae013,c.aae036 "
				+"from opauditwork t,opauditrule a,opauditlevel b,opauditaction c "
				+"where t.ruleid=a.ruleid and a.ruleid=b.ruleid  and b.aulevel=c.aulevel and t.opseno=c.opseno(+) "
				+"and t.opseno="+opseno+" and t.ruleid = c.ruleid(+) and t.ruleid="+ruleid+ " " +
				"union "+
				"select b.levelid,b.aulevel,decode(c.auflag, null, 0, '0') auflag,null as aae011,null as aae013,null as aae036 "+
				"from opauditwork t, opauditrule a, opauditlevel b, opauditaction c "+
				"where t.ruleid = a.ruleid and a.ruleid = b.ruleid and b.aulevel > =t.aulevel and t.endflag='0' "+
				"and t.opseno="+opseno+" and t.ruleid = c.ruleid(+) and t.ruleid="+ruleid+" and t.opseno=c.opseno(+)";
		
		div_2.setSql(sql);
		div_2.retrieve();
		//动态显示审批人信息
		for (int i = 0; i < div_2.getRowCount(); i++) {
			long levelid=Long.parseLong(div_2.getString("levelid", i));
			String usersinfo=OpauditUtil.getUserInfo(levelid, null);
			div_2.set("usersinfo",usersinfo,i);
		}
	}

}
