/*
 * Checks the machine's MAC addresses, passed in obj as a List of strings, against the
 * comma-separated list in the license for componentName. A wildcard value or a null obj passes.
 * Otherwise any exact, case-sensitive match passes, and no match throws SysSafeException. No
 * license returns false.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.license.License;
import com.nordano.odin.framework.safe.license.LicenseManager;
import com.nordano.odin.framework.safe.util.SafeConst;

import java.util.Iterator;
import java.util.List;

/**
 * 功能：mac校验
 */
public class MacValidate implements IValidate {

	public boolean validate(Object obj, String componentName) throws SysSafeException {
		boolean isValidate = false;
		
		//得到当前的许可证
		License license = LicenseManager.getInstance().getLicenseByComponentName(componentName);
		
		if(null != license){
			if(license.getMac().equals(SafeConst.ANY)){
				isValidate = true;
			}else{
				String[] lmacs = license.getMac().split(",");
				
				//没有传入本机Mac列表时直接通过
				if(null != obj){
					List omaclsit = (List)obj;
					
					for(Iterator iter=omaclsit.iterator(); iter.hasNext();){
						String oMac = (String)iter.next();
						
						// Entries are compared exactly as split, with no trimming, so text after a
						// comma must carry no surrounding spaces to match.
						for(int i=0;i<lmacs.length;i++){
							if(oMac.equals(lmacs[i])){
								isValidate = true;
								break;
							}
						}
					}
					
				}else{
					isValidate = true;
				}
				
				if(!isValidate){
					//mac地址错误
					throw new SysSafeException("您的机器网卡地址与系统核心配置文件所允许的地址不匹配！" +
							"Mac error,validate fail！");
				}
			}
			
		}
		return isValidate;
	}
}
