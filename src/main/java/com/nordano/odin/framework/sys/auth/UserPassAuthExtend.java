package com.nordano.odin.framework.sys.auth;

import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.MD5;

import java.util.List;

/**
 * 根据用户名和密码进行验证：密码的MD5值与用户表中的密码相同；
 * 超级管理员密码（sysConfig中的SUPER_PASSWORD）由登录过滤器按超级管理员处理，这里放行
 */
public class UserPassAuthExtend extends AuthAbstract {

	@Override
	protected boolean validate(AuthParamConfig config) throws Exception {
		String username = config.getParamValueByName("username");
		String password = config.getParamValueByName("password");
		if (password != null && password.equals(GlobalNames.sysConfig.get("SUPER_PASSWORD"))) {
			return true;
		}
		List userList = PrivilegeManager.getInstance().getIUserControl().queryByName(username, true);
		if (userList.size() == 0) {
			this.doError(config.getRequest(), "用户不存在！");
			return false;
		}
		UserVO userVO = (UserVO) userList.get(0);
		if (password == null || !MD5.MD5(password).equals(userVO.getPasswd())) {
			this.doError(config.getRequest(), "密码错误！");
			return false;
		}
		return true;
	}
}
