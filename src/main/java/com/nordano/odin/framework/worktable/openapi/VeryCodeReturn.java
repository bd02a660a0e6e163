package com.nordano.odin.framework.worktable.openapi;

/**
 * 开放平台取验证码时返回的验证码
 */
public class VeryCodeReturn {
	private String veryCode;

	public String getVeryCode() {
		return veryCode;
	}

	public void setVeryCode(String veryCode) {
		this.veryCode = veryCode;
	}
}
