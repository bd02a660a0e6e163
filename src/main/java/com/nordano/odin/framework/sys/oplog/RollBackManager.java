/*
 * Supplies one shared rollback implementation: the first call reads SYS_ROLLBACK_CLASS from the
 * system config, falls back to DefaultOriRollbackImp when it is unset or empty, creates it by
 * reflection and caches it in a static field that later calls return.
 */
package com.nordano.odin.framework.sys.oplog;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.GlobalNames;

public class RollBackManager {
	/**
	 * 缓存的回退具体实现类实例
	 */
	private static IRollback rollBack = null;

	private RollBackManager() {
	}

	public static IRollback getIRollbackClass() throws AppException {
		if (rollBack != null) {
			return rollBack;
		} else {
			// 回退实现类的配置参数
			String rollbackClass = GlobalNames.sysConfig.get("SYS_ROLLBACK_CLASS");

			if (rollbackClass == null || "".equals(rollbackClass)) {
				// 默认为缺省实现类
				rollbackClass = "com.nordano.odin.framework.sys.oplog.DefaultOriRollbackImp";
			}
			try {
				// Needs a public no-argument constructor; any reflection failure or a class that
				// does not implement IRollback is printed and rethrown as AppException, leaving
				// the cache null so the next call tries again.
				rollBack = (IRollback) Class.forName(rollbackClass).newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException("创建回退具体实现类" + rollbackClass + "失败！" + e);
			}
			return rollBack;
		}

	}

}
