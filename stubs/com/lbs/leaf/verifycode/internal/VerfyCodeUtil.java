package com.lbs.leaf.verifycode.internal;

import com.nordano.odin.framework.util.GlobalNames;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Stand-in for the Leaf platform's captcha check com.lbs.leaf.verifycode.internal.VerfyCodeUtil
 * (outside code, not served by any registry). The code shown to the user is kept in the session
 * under GlobalNames.VERIFY_CODE; the user's input comes in the request parameter of the same name.
 */
public class VerfyCodeUtil {
	/**
	 * 比较请求中输入的验证码与session中的验证码
	 * 
	 * @param removeAfterCheck 为true时校验后从session中清除验证码（一次有效）
	 * @return session中有验证码且与输入相同时为true
	 */
	public static boolean isVerfyCodeValid(HttpServletRequest request, boolean removeAfterCheck) {
		HttpSession session = request.getSession(true);
		Object sessionCode = session.getAttribute(GlobalNames.VERIFY_CODE);
		String inputCode = request.getParameter(GlobalNames.VERIFY_CODE);
		if (removeAfterCheck) {
			session.removeAttribute(GlobalNames.VERIFY_CODE);
		}
		return sessionCode != null && sessionCode.toString().equals(inputCode);
	}
}
