/*
 * Checks that the operating system name passed in obj contains the one the license for
 * componentName allows. The wildcard passes, and the substring test is case-sensitive, so a
 * license value "Linux" rejects "linux". A failure throws SysSafeException naming both values, and
 * no license returns false.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.license.License;
import com.nordano.odin.framework.safe.license.LicenseManager;
import com.nordano.odin.framework.safe.util.SafeConst;

/**
 * 功能：操作系统校验
 */
public class OpsystemValidate implements IValidate {

	public boolean validate(Object obj, String componentName) throws SysSafeException {
		
		boolean isValidate = false;
		
		//得到当前的许可证
		License license = LicenseManager.getInstance().getLicenseByComponentName(componentName);
		
		if(null != license){
			String lopsystem = license.getOpsystem();
			
			if(SafeConst.ANY.equals(lopsystem)){
				isValidate = true;
			}else{
				if(((String)obj).indexOf(lopsystem) >= 0 ){
					isValidate = true;
				}
			}
			
			if(!isValidate){
				throw new SysSafeException("你的操作系统(" + (String)obj + ")与系统核心配置文件里(" + license.getOpsystem() + ")" +
						"所允许的操作系统不符！" +
						"Opsystem error,validate fail！");
			}
		}
		
		return isValidate ;
	}

}
