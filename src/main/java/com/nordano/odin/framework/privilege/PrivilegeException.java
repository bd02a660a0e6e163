package com.nordano.odin.framework.privilege;

import com.nordano.odin.framework.AppException;

/**
 * 权限模型（用户、组、角色、资源、场景、应用）操作异常
 */
public class PrivilegeException extends AppException {
	private static final long serialVersionUID = 1L;

	public PrivilegeException(String msg) {
		super(msg);
	}

	public PrivilegeException(String msg, Exception e) {
		super(msg, e);
	}
}
