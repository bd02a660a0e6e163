/*
 * Checks the server's IP addresses, passed in obj as an ArrayList of strings, against the
 * comma-separated list in the license for componentName. A wildcard value passes. Otherwise the
 * check passes if any one address equals a trimmed license entry, and an empty list or no match
 * throws SysSafeException. No license returns false.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.license.License;
import com.nordano.odin.framework.safe.license.LicenseManager;
import com.nordano.odin.framework.safe.util.SafeConst;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 功能：ip地址校验
 */
public class IpValidate implements IValidate {

	public boolean validate(Object obj, String componentName) throws SysSafeException {
		boolean isValidate = false;
		
		//得到当前的许可证
		License license = LicenseManager.getInstance().getLicenseByComponentName(componentName);
		if(null != license){
			if(SafeConst.ANY.equals(license.getIp())){
				return true;
			}else{
				ArrayList oipAddresses = (ArrayList)obj;
				
				if(!oipAddresses.isEmpty()){
					for (int i = 0;i<oipAddresses.size();i++ ) {
						String oipAddress = (String)oipAddresses.get(i);
						
						// The license string is split and printed again for each local address. A
						// match on one address sets the flag, and later addresses cannot clear it.
						String[] lipAddresses = license.getIp().split(",");
						
						System.out.print("当前配置文件里的ip为：" + Arrays.toString(lipAddresses) + "\n");
						
						for (int j = 0;j < lipAddresses.length;j++) {
							if(oipAddress.equals(lipAddresses[j].trim())){
								isValidate = true;
								break;
							}
						}
					}
				}
				
				if(!isValidate){
					//服务器IP不匹配
					throw new SysSafeException("您的IP地址和系统核心配置文件里的IP不匹配！" +
							"This server ip is not same with the ip of this core config!");
				}
			}
		}
		return isValidate;
	}
}
