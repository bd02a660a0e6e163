package com.nordano.siis.local.business;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.siis.comm.CommForm;

/**
 * 查看业务操作的原始数据：在弹出窗口中按操作序号打开该操作所在功能的页面。
 * source1click 打开业务界面；source2click 打开数据界面（页面只能查看、打印，不能操作）。
 */
public class SourceCK {

	private static final String SOURCE_DATA = "source2click";

	/**
	 * @param form 当前表单
	 * @param type source1click或source2click
	 * @param opseno 操作序号
	 * @param functionid 操作所在的功能
	 * @param title 窗口标题
	 */
	public static void openWindow(CommForm form, String type, Long opseno, String functionid, String title) throws AppException {
		HList function = new HList();
		function.setSql("select location from smt_function where functionid=:functionid");
		function.setSqlType("SQL");
		function.setSqlParam("functionid", functionid);
		function.retrieve();
		if (function.getRowCount() == 0) {
			throw form.appException("找不到业务操作所在的功能！");
		}
		String url = function.getString("location");
		url += (url.indexOf("?") >= 0 ? "&" : "?") + "opseno=" + opseno;
		if (SOURCE_DATA.equals(type)) {
			url += "&actionDisabled=true";
		}
		form.setDoOpenPupWin(url, title, 0.9, 0.9, String.valueOf(opseno));
	}
}
