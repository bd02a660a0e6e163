package com.nordano.odin.framework.sys.auth;

import com.nordano.odin.framework.comm.commform.MacManager;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * 根据网卡地址进行验证
 * 
 */
public class MacAuthExtend extends AuthAbstract {

	@Override
	protected boolean validate(AuthParamConfig config) throws Exception {
		HttpServletRequest request = config.getRequest();
		String macAddr = request.getParameter("macAddr");// 登录信息中包含的MAC地址

		HashMap mapValue = null;
		if (macAddr != null) {
			mapValue = MacManager.validateMacByUserName(config
					.getParamValueByName("username"), macAddr);
		}
		if (mapValue != null) {
			boolean isFirst = ((Boolean) (mapValue.get("isFirst")))
					.booleanValue();
			request.getSession().setAttribute("isFirst", isFirst);
			boolean result = ((Boolean) (mapValue.get("result")))
					.booleanValue();
			if (!result) {
				this.doError(request,"网卡地址不匹配！");
			}
			if (isFirst) {
				request.getSession().setAttribute("macAddr", macAddr);
			}
		}
		return true;
	}
}
