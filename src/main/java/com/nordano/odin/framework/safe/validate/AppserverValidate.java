/*
 * Checks that the server name passed in obj contains the server name the license for componentName
 * allows, ignoring case. A null or wildcard license value passes. Otherwise a missing substring
 * throws SysSafeException, and no license gives false.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.license.License;
import com.nordano.odin.framework.safe.license.LicenseManager;
import com.nordano.odin.framework.safe.util.SafeConst;

/**
 * 功能：服务器校验
 */
public class AppserverValidate implements IValidate {

	public boolean validate(Object obj, String componentName) throws SysSafeException {
		boolean isValidate = false;
		
		//得到当前的许可证
		License license = LicenseManager.getInstance().getLicenseByComponentName(componentName);
		if(null != license){
			String appserver = license.getAppserver();

			if(appserver == null || appserver.equals(SafeConst.ANY)){
				isValidate = true;
			}else{
				// Example: a license value "tomcat" matches obj "Apache Tomcat" because the test
				// is a case-insensitive substring search, not equality.
				String oappserver = (String)obj;
				
				//忽略大小写，包含指定的服务器名即可
				if(oappserver.toLowerCase().indexOf(appserver.toLowerCase())>=0){
					isValidate = true;
				}else{
					//服务器错误
					throw new SysSafeException("本应用必须运行于"+appserver+"服务器中！" +
							"Appserver error,validate fail！");
				}
			}
		}
		
		return isValidate;
	}
}
