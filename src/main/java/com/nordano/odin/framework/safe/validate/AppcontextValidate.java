/*
 * Checks the application context path given in obj against the one the license for componentName
 * allows. A mismatch throws SysSafeException, and when no license is found the method returns
 * false without throwing.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.license.License;
import com.nordano.odin.framework.safe.license.LicenseManager;
import com.nordano.odin.framework.safe.util.SafeConst;

/**
 * 功能：工程名校验器
 */
public class AppcontextValidate implements IValidate {

	public boolean validate(Object obj, String componentName) throws SysSafeException {
		
		boolean isValidate = false;		
		
		//得到当前的许可证
		License license = LicenseManager.getInstance().getLicenseByComponentName(componentName);
		
		if(null != license){
			
			String lappcontext = license.getAppcontext();
			
			if(lappcontext.equals(SafeConst.ANY)){
				return true;
			}else{
				// Example: obj "/Shop" loses its first character and, lowercased, matches a
				// license value "SHOP"; the wildcard value skips this comparison entirely.
				String ocontext = (String)obj;
				
				//忽略斜杆[/]
				ocontext = ocontext.substring(1);
				
				//忽略大小写
				if(ocontext.toLowerCase().equals(lappcontext.toLowerCase())){
					isValidate = true;
				}
			}
			
			if(!isValidate){
				//工程名错误
				throw new SysSafeException("本系统只能使用核心配置文件里允许的工程名！" +
						"Appcontext error,validate fail！");
			}
		}
		
		return isValidate;
	}
}
