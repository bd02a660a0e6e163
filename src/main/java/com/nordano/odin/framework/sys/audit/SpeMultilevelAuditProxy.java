/*
 * Adds a separation-of-duties check before the inherited multilevel audit: for functions that are
 * not auto-audited, the current login name is compared with aae011 of the audited operation's user
 * log, and a match aborts with an error.
 */
package com.nordano.odin.framework.sys.audit;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.sys.entity.SbdsUserlog;
import com.nordano.odin.framework.util.SysUtil;

/**
 * <p><b>功能说明：</b> 多级审核实现类，实现自己经办的业务不能自己审核</p>
 */
public class SpeMultilevelAuditProxy extends MultilevelAuditProxy{
	
	@Override
	public Long audit(String functionid, AuditBean bean) throws AppException {
		if(!super.isAutoAudit(SysfunctionManager.getModuleSysfunction(functionid))) {
			String cueoperator = SysUtil.getCacheCurrentUser().getLoginname();
			SbdsUserlog userlog = (SbdsUserlog) HBUtil.getHBSession().load(SbdsUserlog.class, Long.parseLong(bean.getOpseno()));
			if(cueoperator.equals(userlog.getAae011())) {
				throw new AppException("审核失败！自己经办的业务不能自己审核，请选择非自己经办的业务进行审核。");
			}
		}
		return super.audit(functionid, bean);
	}
}
