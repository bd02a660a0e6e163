/*
 * Compares the CPU core count passed in obj, as an Integer, with the limit in the license for
 * componentName. The unlimited marker passes at once and a count at or below the limit returns
 * true. A higher count throws SysSafeException, and no license returns false.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.license.License;
import com.nordano.odin.framework.safe.license.LicenseManager;
import com.nordano.odin.framework.safe.util.SafeConst;

/**
 * 功能：cpu校验器
 */
public class CPUSValidate implements IValidate {

	public boolean validate(Object obj, String componentName) throws SysSafeException {
		boolean isValidate = false;
		
		//得到当前的许可证
		License license = LicenseManager.getInstance().getLicenseByComponentName(componentName);
		
		if(null != license){
			int ocpu = ((Integer)obj).intValue();

			//不限制cpu核数量
			if(license.getCpus().equals(SafeConst.UNLIMITED)){
				return true;
			}
			
			// Example: a license value "4" admits 4 cores but rejects 5; a non-numeric value makes
			// parseInt throw NumberFormatException.
			if(Integer.parseInt(license.getCpus())>=ocpu){
				isValidate = true;
			}
			
			if(!isValidate){
				//CPU核数量不匹配
				throw new SysSafeException("您的机器CPU核数超过了核心配置文件所允许的范围！" +
						"CPUS error,validate fail！");
			}
		}
		
		return isValidate;
	}
}
