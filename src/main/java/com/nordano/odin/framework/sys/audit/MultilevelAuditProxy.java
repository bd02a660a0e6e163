/*
 * Drives multilevel auditing of logged operations. addAudit opens an unfinished audit row for the
 * current operation's sequence number. Each later audit call stores the row's previous state in a
 * change history row, then overwrites the row with the new level, status and auditor and decides
 * whether the chain is finished. It then resolves the function's business or page class from its
 * configured location, creates it by reflection and hands it the bean for the business-specific
 * audit.
 */
package com.nordano.odin.framework.sys.audit;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.radow.IExecuteSeqGenerator;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowAnnotationParser;
import com.nordano.odin.framework.radow.util.PathMappingUtil;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.sys.entity.Opaudit;
import com.nordano.odin.framework.sys.entity.OpauditChangeHistory;
import com.nordano.odin.framework.sys.entity.SbdsUserlog;
import com.nordano.odin.framework.sys.oplog.OpLogManager;
import com.nordano.odin.framework.util.StringUtil;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.siis.comm.CommForm;
import com.nordano.siis.local.comm.BusinessBSSupport;
import com.nordano.siis.local.comm.planarea.OverallAreaBean;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * <p><b>功能说明：</b> 多级审核实现类<br>
 *     等级标志（auflag）:"0"自动审核   "非0"多级审核<br>
 *     完成标志（auendflag）:"0"未完成  "1"完成
 * </p>
 */
public class MultilevelAuditProxy implements IAuditProxy {
    private static Logger logger = Logger.getLogger(MultilevelAuditProxy.class);
    /**
     * Level value for automatic audit; isAutoAudit also compares a function's configured audit
     * flag with it.
     */
    private String autoFlag = "0";
	private String endFlag = "1";
	private String unendFlag = "0";
	
	/**
	 * Registers a pending audit for the operation now being logged and links it to the given seno;
	 * the row starts at level "0" with flag "0", not finished.
	 */
	public void addAudit(Long seno) throws AppException {
		HBSession hbSession = HBUtil.getHBSession();		
		Long opseno = new Long(OpLogManager.getOpseno());
		// A zero sequence number means there is no operation log for this request, so no audit row
		// can be keyed to it.
		if (opseno == 0) {
			throw new AppException("无法取得操作日志序列号");
		}
		Opaudit opaudit = new Opaudit();
		// The area code is best-effort: any failure reading the cached user or its extra info is
		// only logged, and the row is saved without aaa027.
		try {
            //记录当前用户所属统筹区
            OverallAreaBean userArea = (OverallAreaBean) SysUtil.getCacheCurrentUser().getUserOtherInfo().get("userOverallArea");
            if(userArea!=null){
                opaudit.setAaa027(userArea.getAreaCode());
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            e.printStackTrace();
        }
		opaudit.setOpseno(opseno);
		opaudit.setAuendflag(unendFlag);
		opaudit.setSeno(seno);
		opaudit.setAuflag("0");
		opaudit.setAulevel("0");
		hbSession.save(opaudit);
	}

	/**
	 * 自动审核
	 */
	public Long audit(String functionid, Long opseno) throws AppException {
		// An auto audit uses level "0" and status "1", so the chain ends only when the function's
		// configured level is also "0".
		AuditBean bean = new AuditBean();
		bean.setOpseno(opseno.toString());
		bean.setLevel(autoFlag);
		bean.setStatus("1");
		return this.audit(functionid, bean);
	}
	
	/**
	 * 手动审核
	 */
	public Long audit(String functionid, AuditBean bean) throws AppException {		
		// The function's configured audit flag becomes the total level, which decides below
		// whether this level closes the chain.
		bean.setTotalLevel(SysfunctionManager.getModuleSysfunction(functionid).getAuflag());
		String level = "";
		String totalLevel = bean.getTotalLevel();
		MulAuditPolicy mulAuditPolicy = new MulAuditPolicy();
		mulAuditPolicy.executeValidate(functionid, bean);

		//添加审核信息历史记录
		HBSession hbSession = HBUtil.getHBSession();
		Opaudit opaudit = (Opaudit)hbSession.get(Opaudit.class, new Long(bean.getOpseno()));
		Date auDate = new Date();
		// This is the sequence number of the auditing operation itself, not of the audited one; it
		// is stored as auopseno and returned.
		Long opseno = OpLogManager.getOpseno();
		OpauditChangeHistory changeHistory = new OpauditChangeHistory();
		changeHistory.setAuopseno(opseno);
		changeHistory.setCueaudate(auDate);
		changeHistory.setCueaudesc(bean.getDesc());
		changeHistory.setCueauflag(bean.getStatus());
		changeHistory.setCueauuser(SysUtil.getCacheCurrentUser().getLoginname());
		changeHistory.setCueaulevel(bean.getLevel());
		// The last* fields copy the audit row before it is overwritten below, so the history holds
		// both the old and the new state.
		changeHistory.setLastaudate(opaudit.getAudate());
		changeHistory.setLastauflag(opaudit.getAuflag());
		changeHistory.setLastaulevel(opaudit.getAulevel());
		changeHistory.setLastauuser(opaudit.getAuuser());
		changeHistory.setOpseno(opaudit.getOpseno());
		
		hbSession.save(changeHistory);
        //保存审核信息

		level = bean.getLevel();
		opaudit.setAuflag(bean.getStatus());
		opaudit.setAudesc(bean.getDesc());
		opaudit.setAuuser(SysUtil.getCacheCurrentUser().getLoginname());
		opaudit.setAulevel(level);
		// Example: with total level "3" and level "2", status "0" ends the chain and status "1"
		// leaves it open for level "3"; reaching level "3" ends it whatever the status.
		if(bean.getLevel().equals(totalLevel)) {
			opaudit.setAuendflag(endFlag);
		} else if(opaudit.getAuflag().equals("0")) {
			opaudit.setAuendflag(endFlag);
		} else {
			opaudit.setAuendflag(unendFlag);
		}
		opaudit.setAudate(auDate);
		opaudit.setAuopseno(opseno);
		hbSession.update(opaudit);
		
		bean.setSeno(opaudit.getSeno().toString());
		bean.setFunctionid(functionid);
		FunctionVO fun = SysfunctionManager.getModuleSysfunction(functionid);
		String audit_class = "";
		String bs;
		String location = fun.getLocation();

		// indexOf > 0 requires "bs=" after the first character; a location that starts with it
		// falls to the page-model branch.
		if(location.indexOf("bs=") > 0) {
            bs = StringUtil.getBSFromLocation(location);
            audit_class = PathMappingUtil.getRealBSPath(bs);
		} else {
            bs = StringUtil.getPageModeFromLocation(location);
            if (bs != null&&!bs.equals("")){
                audit_class = PathMappingUtil.getRealModelPath(bs,PathMappingUtil.PATH_NOMAL);
            } else {
                audit_class = fun.getVsclass();
            }
        }
			
		IMultilevelAudit auditclass;
		try {
			// AppExceptions thrown inside this try are caught below as well and rewrapped with the
			// class-loading message.
			if(audit_class == null || audit_class.equals("")) {
				throw new AppException("未设置自动审核类");
			} else {
				Object obj = Class.forName(audit_class).newInstance();
				//用原始报文填充业务表单
                if(obj instanceof BusinessBSSupport){
                    SbdsUserlog log =(SbdsUserlog)hbSession.get(SbdsUserlog.class,new Long(bean.getOpseno()));
                    String orisource = OpLogManager.getOriSource(log.getForm());
                    CommForm form = new CommForm();
                    form.fromJSONString(orisource);
                    ((BusinessBSSupport)obj).setForm(form);
                }
				if (obj instanceof IMultilevelAudit) {
					if (obj instanceof PageModel) { // 业务类(BusinessBSSupport)不是页面模型
					PageModel pm = (PageModel)obj;
					IExecuteSeqGenerator esg = RadowAnnotationParser.parserPESG(pm);
					if(esg != null && pm.getExecuteSG() == null) {
						pm.setExecuteSG(esg);
					}
					}
					auditclass = (IMultilevelAudit) obj;
				} else {
					throw new AppException("当前PageModel未实现IMultilevelAudit接口！");
				}
			}
		} catch (Exception e) {
			throw new AppException("动态加载类出现异常！", e);
		}	
		//调用具体的审核类
		auditclass.audit(bean);
	
		return opseno;
	}
	
	/**
	 * True only when the function is non-null and its audit flag is exactly "0"; a null flag
	 * counts as a manual audit.
	 */
	public boolean isAutoAudit(FunctionVO functionvo) throws AppException {
		boolean rtn = false;
		if (functionvo != null && functionvo.getAuflag() != null && functionvo.getAuflag().equals(autoFlag)) {
			rtn = true;
		}
		return rtn;
	}
	
}
