package com.nordano.odin.framework.safe.util;

/**
 * 安全控制常量：产品、组件、校验类型及许可证中的特殊取值
 */
public class SafeConst {
	/** 产品与组件 */
	public static final String PDT_INSIIS = "INSIIS";
	public static final String PDT_INSIIS_COMP_ODIN = "ODIN";

	/** 校验类型 */
	public static final String VT_SIGNATURE = "SIGNATURE";
	public static final String VT_EXPIRATION = "EXPIRATION";
	public static final String VT_APPSERVER = "APPSERVER";
	public static final String VT_IP = "IP";
	public static final String VT_CPUS = "CPUS";
	public static final String VT_RESOURCES = "RESOURCES";
	public static final String VT_DATABASE = "DATABASE";
	public static final String VT_OPSYSTEM = "OPSYSTEM";
	public static final String VT_MAC = "MAC";
	public static final String VT_SESSIONS = "SESSIONS";

	/** 许可证中的取值：任意、不限、永不过期 */
	public static final String ANY = "ANY";
	public static final String UNLIMITED = "UNLIMITED";
	public static final String NEVER = "NEVER";

	/** 过期前开始提示的天数 */
	public static final int BEFORE_OUT_DAYNUM = 30;

	/** 校验线程的间隔（毫秒） */
	public static final long VAL_THREAD_SLEEPDATE = 60 * 60 * 1000;
}
