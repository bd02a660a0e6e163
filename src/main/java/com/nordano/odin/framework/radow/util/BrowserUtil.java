package com.nordano.odin.framework.radow.util;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.SysUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.hibernate.HibernateException;

/**
 * 浏览器控制：对不是来自工作平台(User-Agent含Workpf，见SysUtil.isWorkpf)的请求，
 * 按系统参数表aa01(aaa001参数名，aaa005参数值)的设置延时打开页面或禁止保存。
 * 没有对应参数时不做处理。
 */
public class BrowserUtil {

	/** aa01参数名：非工作平台打开页面时延时的毫秒数 */
	public static String opwintype = "OPWINTYPE";

	/** aa01参数名：值为1时非工作平台不允许保存 */
	public static String checksavetype = "CHECKSAVETYPE";

	private BrowserUtil() {
	}

	/**
	 * 非工作平台的请求按aa01中type参数的毫秒数延时
	 */
	public static void delayByAa01(HttpServletRequest request, String type) throws AppException {
		if (SysUtil.isWorkpf(request)) {
			return;
		}
		String value = getAa01Value(type);
		if (value == null || value.trim().length() == 0) {
			return;
		}
		long millis = Long.parseLong(value.trim());
		if (millis > 0) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * aa01中type参数为1时，非工作平台的请求不允许保存
	 */
	public static void checkByAa01(HttpServletRequest request, String type) throws AppException {
		if (SysUtil.isWorkpf(request)) {
			return;
		}
		if ("1".equals(getAa01Value(type))) {
			throw new AppException("当前浏览器不允许进行保存操作，请通过工作平台操作！");
		}
	}

	private static String getAa01Value(String aaa001) throws AppException {
		try {
			List list = HBUtil.getHBSession()
					.createSQLQuery("select aaa005 from aa01 where aaa001=:aaa001")
					.setString("aaa001", aaa001).list();
			if (list.isEmpty() || list.get(0) == null) {
				return null;
			}
			return list.get(0).toString();
		} catch (HibernateException e) {
			throw new AppException("读取系统参数" + aaa001 + "出错！", e);
		}
	}
}
