/*
 * Base type for pluggable authentication checks. getInstance looks up a class name for a pattern
 * name in the pattern configuration and builds it reflectively, and callers then run validate with
 * an AuthParamConfig. Subclasses read their own configured parameters through getInitParam, keyed
 * by their runtime class name, and report failures by putting a message on the request through
 * doError.
 */
package com.nordano.odin.framework.sys.auth;

import com.nordano.odin.framework.exception.AuthException;
import com.lbs.commons.GlobalNames;

import javax.servlet.http.HttpServletRequest;

public abstract class AuthAbstract {
	
	/**
	 * 获得本实例
	 * @param patternName 认证模式名称
	 * @throws AuthException
	 * @throws IllegalAccessException
	 */
	public static AuthAbstract getInstance(String patternName) throws AuthException, IllegalAccessException {
		String className = ParsePatternConfigTool.getInstance().getClassNameByPatternName(patternName);
		AuthAbstract obj = null;
		try {
			// newInstance needs an accessible no-argument constructor. A missing class or a failed
			// construction becomes an AuthException, while an inaccessible constructor propagates
			// as IllegalAccessException.
			obj = (AuthAbstract) (Class.forName(className).newInstance());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new AuthException("验证类文件不存在", e);
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new AuthException("子类实例化异常", e);
		}	
		return obj;
	}
	
	/**
	 * 获取子类配置的初始化参数值
	 * @throws AuthException
	 */
	public String getInitParam(String initParamName) throws AuthException{
		return ParsePatternConfigTool.getInstance().getInitValueByNameAndClassName(initParamName,this.getClass().getName());
	}
	
	/**
	 * 子类用此方描述错误信息
	 */
	public void doError(HttpServletRequest request, String message){
		request.setAttribute(GlobalNames.EXCEPTION_KEY, message);
	}
	
	/**
	 * @param  paramConfig 参数
	 * @return 验证成功返回true, 失败返回false
	 * @throws Exception
	 */
	protected abstract boolean validate(AuthParamConfig paramConfig) throws Exception;
}
