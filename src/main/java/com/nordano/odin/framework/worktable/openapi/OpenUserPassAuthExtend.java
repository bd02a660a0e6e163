package com.nordano.odin.framework.worktable.openapi;

import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.sys.auth.AuthAbstract;
import com.nordano.odin.framework.sys.auth.AuthParamConfig;
import com.nordano.odin.framework.util.MD5;

import java.util.List;

/**
 * 开放平台按用户名和密码验证：密码的MD5值与用户表中的密码相同，失败信息放在请求的EXCEPTION_KEY中
 */
public class OpenUserPassAuthExtend extends AuthAbstract {

	/**
	 * 供开放平台调用的验证入口
	 */
	public boolean validateUser(AuthParamConfig config) throws Exception {
		return this.validate(config);
	}

	@Override
	protected boolean validate(AuthParamConfig config) throws Exception {
		String username = config.getParamValueByName("username");
		String password = config.getParamValueByName("password");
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
