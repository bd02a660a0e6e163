/*
 * Keeps a pending-audit record for a business sequence number and later carries out the audit.
 * addAudit saves an Operationaudit keyed by the current operation-log sequence number with flag
 * "0". audit loads that record, runs the IAudit class configured on the auditing function, then
 * marks it "1" with the user, the date and a new operation-log sequence number.
 */
package com.nordano.odin.framework.sys.audit.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.IAudit;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.safe.SysfunctionManager;
import com.nordano.odin.framework.sys.entity.Operationaudit;
import com.nordano.odin.framework.sys.entity.Sysfunction;
import com.nordano.odin.framework.sys.oplog.OpLogManager;
import com.lbs.leaf.cp.util.SysUtil;

/**
 * <p><b>功能说明：</b> 业务审核相关操作方法</p>
 */
public class AuditManager {
	
	/**
	 * 添加待审核事项
	 * @param seno 业务序列号
	 * @throws AppException
	 */
	public static void addAudit(Long seno) throws AppException {
		HBSession hbSession = HBUtil.getHBSession();		
		Long opseno = new Long(OpLogManager.getOpseno());
		// A sequence number of 0 means the log number could not be obtained, so no record is
		// written.
		if (opseno==0) {
			throw new AppException("无法取得操作日志序列号");
		}
		Operationaudit oa = new Operationaudit();
		oa.setOpseno(opseno);
		oa.setSeno(seno);
		oa.setAuflag("0");
		hbSession.save(oa);
	}

	/**
	 * 审核指定序列号
	 * @param functionid 当前审核功能ID
	 * @param opseno  被审核业务的操作序列号
	 * @return  当前审核操作的操作序列号
	 * @throws AppException
	 */
	public static Long audit(String functionid, Long opseno) throws AppException {
		HBSession hbSession = HBUtil.getHBSession();
		Operationaudit oa = (Operationaudit) hbSession.get(Operationaudit.class, opseno);
		if (oa==null) {
			// Callers get null, not an exception, when no record exists for this sequence number.
			return null;
		}
		if (oa.getAuflag().equals("1")) {
			throw new AppException("该业务已经被审核过了");
		}
		//得到审核功能信息
		Sysfunction fun = SysfunctionManager.getModuleSysfunction(functionid);
		String audit_class = fun.getVsclass();//相关审核类
		if(audit_class==null||audit_class.equals("")) {
			throw new AppException("未设置自动审核类");
		}
			
		IAudit auditclass;
		try {
			// The configured class must implement IAudit and have a public no-argument
			// constructor; any load or instantiation failure is wrapped in an AppException.
			auditclass = (IAudit) Class.forName(audit_class).newInstance();
		} catch (Exception e) {
			throw new AppException("动态加载类出现异常！", e);
		}	
		//调用具体的审核类
		auditclass.audit(oa.getSeno());
		//设定审核信息
		oa.setAuflag("1");
		oa.setAuuser(SysUtil.getCacheCurrentUser().getUser().getUsername());
		oa.setAudate(HBUtil.getSysdate());
		// A fresh operation-log number identifies this audit action; it is stored on the record
		// and returned.
		Long newOpseno = new Long(OpLogManager.getOpseno());
		oa.setAuopseno(newOpseno);
		hbSession.save(oa);
		return newOpseno;
	}
}
