/*
 * Compares the login count passed in obj, as an Integer, with the maximum in the license for
 * componentName. The unlimited marker passes at once and a count up to the maximum returns true. A
 * higher count throws SysSafeException, and no license returns false.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.license.License;
import com.nordano.odin.framework.safe.license.LicenseManager;
import com.nordano.odin.framework.safe.util.SafeConst;

/**
 * 功能：登陆次数校验器
 */
public class LogincountValidate implements IValidate {

	public boolean validate(Object obj, String componentName) throws SysSafeException {
		boolean isValidate = false;
		
		//得到当前的许可证
		License license = LicenseManager.getInstance().getLicenseByComponentName(componentName);
		
		if(null != license){
			int logincount = ((Integer)obj).intValue();
			
			//不限制登录次数
			if(license.getLogincount().equals(SafeConst.UNLIMITED)){
				return true;
			}
			
			// Example: a limit of "100" lets the hundredth login through and rejects the
			// hundred-and-first.
			if(Integer.parseInt(license.getLogincount())>=logincount){
				isValidate = true;
			}
			
			if(!isValidate){
				//登录次数超出允许范围
				throw new SysSafeException("您已经超出系统核心配置文件所允许的最大登录次数！" +
						"Logincount get ahead of the max count!");
			}
		}
		return isValidate;
	}
}
