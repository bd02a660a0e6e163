package com.nordano.odin.framework.commform.local.sys;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.sys.entity.SbdsUserlog;
import com.nordano.odin.framework.sys.oplog.OpLogManager;
import com.nordano.odin.framework.sys.oplog.commform.GLog;
import com.nordano.odin.framework.util.StringCompress;
import com.nordano.siis.comm.CommForm;

import net.sf.json.JSONObject;

import org.hibernate.Hibernate;

/**
 * 业务日志：以当前操作流水号（GLog.getOpseno()）保存一条业务日志（SbdsUserlog），
 * 内容为请求带来的日志信息（userlog）、当前模块功能、经办人、当前业务年月及压缩保存的表单
 */
public class BusinessLog {

	/** 业务日志的有效标志：0有效（未回退） */
	private static final String EAE024_VALID = "0";

	private BusinessLog() {
	}

	/**
	 * 保存业务日志
	 * 
	 * @param form 表单
	 * @param aaz001 单位ID
	 * @param aac001 个人ID
	 */
	public static void save(CommForm form, Long aaz001, Long aac001) throws AppException {
		saveLog(form, aaz001, aac001, null);
	}

	/**
	 * 保存审核的业务日志
	 * 
	 * @param sbzt 申报状态，如41审核通过、42审核打回
	 */
	public static void saveAudit(CommForm form, Long aaz001, Long aac001, String sbzt) throws AppException {
		saveLog(form, aaz001, aac001, sbzt);
	}

	private static void saveLog(CommForm form, Long aaz001, Long aac001, String sbzt) throws AppException {
		SbdsUserlog log;
		if (OpLogManager.getUserlog() != null) {
			JSONObject json = JSONObject.fromObject(OpLogManager.getUserlog());
			json.remove("orisource");
			log = (SbdsUserlog) JSONObject.toBean(json, SbdsUserlog.class);
		} else {
			log = new SbdsUserlog();
		}
		log.setOpseno(GLog.getOpseno());
		FunctionVO function = SysfunctionManager.getModuleSysfunction();
		if (function != null) {
			log.setFunctionid(function.getFunctionid());
		}
		log.setAaz001(aaz001);
		log.setAac001(aac001);
		log.setAae011(LoginManager.getCurrentLoginName());
		log.setAae036(HBUtil.getSysdate());
		log.setAaa027(LoginManager.getCurrentAaa027());
		log.setAae002(Integer.valueOf(CalendarManager.getCurrentAcym().intValue()));
		log.setEae024(EAE024_VALID);
		log.setSbzt(sbzt);
		byte[] b = StringCompress.compress(form.toJSONString());
		log.setForm(Hibernate.createBlob(b == null ? new byte[0] : b));
		HBUtil.getHBSession().save(log);
	}
}
