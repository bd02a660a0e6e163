/*
 * Compares the session or concurrent-user count passed in obj, as an Integer, with the maximum in
 * the license for componentName. The unlimited marker passes and a count at or under the maximum
 * returns true. A higher count throws SysSafeException, and no license returns false.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.license.License;
import com.nordano.odin.framework.safe.license.LicenseManager;
import com.nordano.odin.framework.safe.util.SafeConst;

/**
 * 功能：session数校验器
 */
public class SessionsValidate implements IValidate {

	public boolean validate(Object obj, String componentName) throws SysSafeException {
		boolean isValidate = false;

		//得到当前的许可证
		License license = LicenseManager.getInstance().getLicenseByComponentName(componentName);
		
		if(null != license){
			int osession = ((Integer)obj).intValue();
			
			//不限制session数
			if(license.getSessions().equals(SafeConst.UNLIMITED)){
				return true;
			}
			
			// Example: with a limit of "50", 50 sessions pass and 51 fail.
			if(Integer.parseInt(license.getSessions()) >= osession){
				isValidate = true;
			}
			if(!isValidate){
				//Session最大数量
				throw new SysSafeException("您的Session数或最大同时在线人数超过了系统核心配置文件所允许的范围！" +
						"Sessions have ahead of the max number,validate fail！");
			}
			
		}
		
		
		return isValidate;
	}
}
