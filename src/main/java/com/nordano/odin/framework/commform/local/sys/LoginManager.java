package com.nordano.odin.framework.commform.local.sys;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.SysUtil;

import java.util.HashMap;
import java.util.List;

/**
 * commform业务的登录信息：当前用户在用户表SYSUSER中的信息（身份级别rate、所在地区regionid等）。
 * 登录信息放在当前线程的登录用户（SysUtil.getCacheCurrentUser()）的其它信息中，随会话保存；
 * 没有初始化时按当前用户的登录名初始化。
 */
public class LoginManager {

	/** 当前用户其它信息中保存登录信息的键 */
	public static final String LOGIN_INFO = "commformLoginInfo";

	private static final String RATE = "rate", AAB301 = "aab301", AAA027 = "aaa027", AAZ001 = "aaz001",
			USERID = "userid";

	private LoginManager() {
	}

	/**
	 * 按登录名初始化当前用户的登录信息：身份级别（rate）、所在地区（regionid，即aab301）及其统筹区（aaa027）、
	 * 所在单位（aaz001）；用户表中没有该用户时各项为空串
	 */
	public static void initLoginInfo(String loginName) throws AppException {
		HList sysuser = querySysuser(loginName);
		String aab301 = sysuser.getString("regionid");
		HashMap<String, String> info = new HashMap<String, String>();
		info.put(USERID, sysuser.getString("userid"));
		info.put(RATE, sysuser.getString("rate"));
		info.put(AAB301, aab301);
		info.put(AAA027, findAaa027(aab301));
		info.put(AAZ001, sysuser.getString("aaz001"));
		SysUtil.getCacheCurrentUser().putUserOtherInfo(LOGIN_INFO, info);
	}

	/**
	 * 初始化commform页面所用的登录信息（所在地区、统筹区等），同initLoginInfo
	 */
	public static void initLoginInfo_comformMsg(String loginName) throws AppException {
		initLoginInfo(loginName);
	}

	/**
	 * 当前用户在用户表SYSUSER中的记录
	 */
	public static HList getCurrentSysuser() throws AppException {
		return querySysuser(getCurrentLoginName());
	}

	public static String getCurrentLoginName() {
		return SysUtil.getCacheCurrentUser().getLoginname();
	}

	/**
	 * 当前用户的身份级别
	 */
	public static String getCurrentRate() {
		return (String) info().get(RATE);
	}

	/**
	 * 当前用户所在地区
	 */
	public static String getCurrentAab301() {
		return (String) info().get(AAB301);
	}

	/**
	 * 当前用户所在地区的统筹区
	 */
	public static String getCurrentAaa027() {
		return (String) info().get(AAA027);
	}

	/**
	 * 当前用户所在单位，没有时为null
	 */
	public static Long getCurrentAaz001() {
		String aaz001 = (String) info().get(AAZ001);
		return aaz001 == null || aaz001.equals("") ? null : Long.valueOf(aaz001);
	}

	/**
	 * 当前用户绑定的有效证书ID（Usercertref），没有时为null
	 */
	public static Long getCurrentCertid() throws AppException {
		List list = HBUtil.getHBSession()
				.createQuery("select ref.certid from Usercertref ref where ref.userid=:uid and ref.status='1'")
				.setString("uid", (String) info().get(USERID)).list();
		return list.isEmpty() ? null : (Long) list.get(0);
	}

	/**
	 * 当前用户是否在计时（调试）模式，即当前用户的tsFlag
	 */
	public static boolean getCurrentIsTsMode() {
		return SysUtil.getCacheCurrentUser().getTsFlag();
	}

	/**
	 * 当前用户登录时的会话ID（登录时放入当前用户其它信息中的sessionid）
	 */
	public static String getCurrentSessionId() {
		return (String) SysUtil.getCacheCurrentUser().getUserOtherInfo().get("sessionid");
	}

	/**
	 * 当前用户的登录信息，没有时按当前用户的登录名初始化
	 */
	private static HashMap info() {
		CurrentUser user = SysUtil.getCacheCurrentUser();
		if (user.getUserOtherInfo().get(LOGIN_INFO) == null) {
			try {
				initLoginInfo(user.getLoginname());
			} catch (AppException e) {
				throw new IllegalStateException("初始化当前用户的登录信息时发生异常：" + e.getMessage(), e);
			}
		}
		return (HashMap) user.getUserOtherInfo().get(LOGIN_INFO);
	}

	private static HList querySysuser(String loginName) throws AppException {
		HList sysuser = new HList();
		sysuser.setSql("select * from sysuser where username=:username");
		sysuser.setSqlParam("username", loginName);
		return sysuser.retrieve();
	}

	/**
	 * 地区所属的统筹区：沿地区表AA26的上级（aaa148）向上找到的第一个统筹区（eae037为1），找不到时为该地区本身
	 */
	private static String findAaa027(String aab301) throws AppException {
		String code = aab301;
		while (code != null && !code.equals("")) {
			HList area = new HList();
			area.setSql("select aaa148, eae037 from aa26 where aab301=:aab301");
			area.setSqlParam("aab301", code);
			area.retrieve();
			if (area.getRowCount() == 0) {
				break;
			}
			if ("1".equals(area.getString("eae037"))) {
				return code;
			}
			code = area.getString("aaa148");
		}
		return aab301;
	}
}
