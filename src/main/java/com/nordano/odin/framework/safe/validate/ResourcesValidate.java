/*
 * Verifies that each resource listed in the license for componentName still has the hash code
 * recorded for it. Every entry is a map of name and hdvalue, and ResourceHelper computes the
 * current code for the name. The first difference throws SysSafeException; otherwise the method
 * returns true, including with no license or an empty list. obj is not read.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.license.License;
import com.nordano.odin.framework.safe.license.LicenseManager;
import com.nordano.odin.framework.safe.validate.helper.ResourceHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能：系统资源校验
 */
public class ResourcesValidate implements IValidate {

	public boolean validate(Object obj, String componentName) throws SysSafeException {
		
		//默认文件没有发生变化
		boolean isValidate = true;
		
		//得到当前的许可证
		License license = LicenseManager.getInstance().getLicenseByComponentName(componentName);
		if(null != license){
			List list = license.getResources();
			
			if(!list.isEmpty()){
				for(Iterator iter=list.iterator(); iter.hasNext();){
					Map map = (Map)iter.next();
					
					String name = (String)map.get("name");
					String shd = (String)map.get("hdvalue");
					
					//校验文件内容是否变化
					String curfilehd = ResourceHelper.getResHashCodeByName(name);
					
					// Every listed resource is always compared; there is no skip for an empty
					// recorded code, unlike DatabaseTableValidate.
					if(!shd.equals(curfilehd)){
						throw new SysSafeException("您的" + name + "文件内容发生了修改，和系统核心配置文件里的不一致！" +
								"the resourse content have changed,validate fail！");
					}
				}
			}
		}
		
		return isValidate;
	}
}
