/*
 * OplogHelp implementation whose rollback hooks do nothing, with checkRollBackStatus always true
 * and the period and area-code lookups returning null. Its one working step, saveOpLog, stores a
 * compressed copy of the form on the current operation's log row.
 */
package com.nordano.siis.local.business.cmtest.oplog;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.entity.SbdsUserlog;
import com.nordano.odin.framework.sys.oplog.OpLogManager;
import com.nordano.odin.framework.sys.oplog.OplogHelp;
import com.nordano.odin.framework.util.StringCompress;
import com.nordano.siis.comm.CommForm;

import org.hibernate.Hibernate;

/**
 * 操作日志业务逻辑操作接口实现类
 */
public class CmOplogHelpImp implements OplogHelp{

	@Override
	public boolean checkRollBackStatus(Long seqno) throws AppException {
		return true;
	}

	@Override
	public void doAfterRollBack(Long seqno) throws AppException {
	}

	@Override
	public void doBeforeRollBack(Long seqno) throws AppException {
	}

	@Override
	public Integer getBusinessPeriod(Long seqno, String aae015)
			throws AppException {
		return null;
	}

	@Override
	public String getOverareaCode() throws AppException {
		return null;
	}

	@Override
	public void saveOpLog(Object obj) throws AppException {
		// obj must be a CommForm; any other type makes this cast throw ClassCastException.
		CommForm cf = (CommForm)obj;
		long seqno = OpLogManager.getOpseno();
		HBSession hbs = HBUtil.getHBSession();
		// Hibernate's load returns a proxy for the row with the current sequence number, and it
		// fails on first use if no such row exists.
		SbdsUserlog log = (SbdsUserlog)hbs.load(SbdsUserlog.class, new Long(seqno));
		byte b[] = StringCompress.compress(cf.toJSONString());
		// A null compression result is replaced by an empty array, so the blob is still written.
		if(b == null){
			b = new byte[0];
		}
		log.setForm(Hibernate.createBlob(b));
		
		hbs.update(log);
	}

}
