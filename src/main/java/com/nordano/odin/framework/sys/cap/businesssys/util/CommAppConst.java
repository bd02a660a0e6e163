package com.nordano.odin.framework.sys.cap.businesssys.util;

/**
 * 统一应用平台（CAP）本地化处理的常量：门户自动登录后保存在会话中的令牌和请求来源的属性名。
 */
public class CommAppConst {
	/** 会话中保存门户令牌的属性名 */
	public static final String CAP_TOKEN_SNAME = "CAP_TOKEN";
	/** 会话中保存请求来源（reqfrom）的属性名 */
	public static final String CAP_REQFROME_NAME = "CAP_REQFROM";

	private CommAppConst() {
	}
}
