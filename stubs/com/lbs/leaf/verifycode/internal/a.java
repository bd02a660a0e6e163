package com.lbs.leaf.verifycode.internal;

import java.security.SecureRandom;

/**
 * Stand-in for the Leaf platform's captcha generator com.lbs.leaf.verifycode.internal.a (outside
 * code, not served by any registry; the name is the vendor's obfuscated one). Each instance draws
 * a new random code of four digits; a() returns that same code on every call.
 */
public class a {
	private static final SecureRandom random = new SecureRandom();

	private final int[] code = new int[4];

	public a() {
		for (int i = 0; i < code.length; i++) {
			code[i] = random.nextInt(10);
		}
	}

	/** 验证码的各位数字 */
	public int[] a() {
		return code;
	}
}
