package com.nordano.odin.framework.sys.oplog.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.oplog.OpLogManager;

/**
 * 操作日志（commform页面使用的名称），流水号的取得与置0同OpLogManager
 */
public class GLog extends OpLogManager {

	/**
	 * 取新的操作流水号作为当前流水号
	 */
	public static void reOpseno() throws AppException {
		cutab();
	}

	/**
	 * 数据回退：流水号的业务日志置为已回退（eae024='1'，不再有效），记回退时间
	 */
	public static void dbrol(Long opseno) throws AppException {
		HBUtil.getHBSession().createSQLQuery("update SBDS_USERLOG set EAE024 = '1', EAE125 = sysdate where OPSENO = :opseno")
				.setParameter("opseno", opseno).executeUpdate();
	}
}
