package com.nordano.odin.framework.sys.auth;

/**
 * 多因子认证：按场景的因子模式串（以","分隔的pattern.xml中的模式名称，如"userpass,mac,duplicate"）
 * 依次取各模式的认证类进行验证，全部通过才认证成功
 */
public class AuthResolver {

	/**
	 * @param patterns 因子模式串
	 * @param config 认证参数
	 * @return 各因子全部验证通过返回true；有一个失败返回false（失败原因由认证类记在请求的EXCEPTION_KEY属性中）
	 * @throws Exception
	 */
	public static boolean resolver(String patterns, AuthParamConfig config) throws Exception {
		String[] patternAry = patterns.split(",");
		for (int i = 0; i < patternAry.length; i++) {
			if (!AuthAbstract.getInstance(patternAry[i].trim()).validate(config)) {
				return false;
			}
		}
		return true;
	}
}
