/*
 * Gives commform pages reOpseno, which calls the inherited cutab to put a fresh serial number on
 * the current thread.
 */
package com.nordano.odin.framework.sys.oplog.commform;

import com.nordano.odin.framework.AppException;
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
}
