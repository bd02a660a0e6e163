package com.nordano.odin.framework.commform.local.sys;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.ss.datasafe.DataSafeManager;
import com.nordano.siis.comm.CommForm;

/**
 * 数据安全：用户身份级别（SYSUSER.rate）与数据权限
 */
public class SafeManager {

	/** 身份级别：部级 */
	public static final String RATE_BUJI = "1";
	/** 身份级别：单位 */
	public static final String RATE_DANWEI = "7";
	/** 身份级别：个人（外网注册的个人用户） */
	public static final String RATE_GEREN = "8";
	/** 身份级别：自动（按登录用户的身份确定） */
	public static final String RATE_AUTO = "0";

	private SafeManager() {
	}

	/**
	 * 对表单的全部数据块做数据权限初始化（见DataSafeManager.doSafeInit）
	 */
	public static void doSafeInitAll(CommForm form) throws AppException {
		DataSafeManager.doSafeInit(form);
	}
}
