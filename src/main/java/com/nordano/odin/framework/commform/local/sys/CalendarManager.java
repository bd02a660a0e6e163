package com.nordano.odin.framework.commform.local.sys;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;

import java.text.SimpleDateFormat;

/**
 * 业务日历：当前业务年月
 */
public class CalendarManager {

	private CalendarManager() {
	}

	/**
	 * 当前业务年月（yyyyMM），即数据库当前日期的年月
	 */
	public static Long getCurrentAcym() throws AppException {
		return Long.valueOf(new SimpleDateFormat("yyyyMM").format(HBUtil.getSysdate()));
	}

	/**
	 * 指定期次的当前年月：各期次同用当前业务年月
	 * 
	 * @param aae002 期次
	 */
	public static Long getCurrentAae002(String aae002) throws AppException {
		return getCurrentAcym();
	}
}
