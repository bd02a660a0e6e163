/*
 * Checks that the unit id passed in obj appears in the unit-id string of the first units entry in
 * the license for componentName. A null or empty units list passes. An empty or missing unit-id,
 * or no match, throws SysSafeException, and no license returns false.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.license.License;
import com.nordano.odin.framework.safe.license.LicenseManager;

import java.util.List;
import java.util.Map;

/**
 * 功能：功能单元id校验
 */
public class UnitsUnitsidValidate implements IValidate {

	public boolean validate(Object obj, String componentName) throws SysSafeException {

		//默认校验不通过
		boolean isValidate = false;
		
		//得到当前的许可证
		License license = LicenseManager.getInstance().getLicenseByComponentName(componentName);
		if(null != license){
			String ounitsid = (String)obj;
			
			List list = license.getUnits();
			
			if(list != null && list.size()>0){
				Map map = (Map)list.get(0);
				
				String lounitsid = (String)map.get("unit-id");
				if(null != lounitsid && !lounitsid.equals("")){
					// This is a substring test, so with unit-id "u10,u11" the id "u1" also passes
					// because it occurs inside "u10".
					if(lounitsid.indexOf(ounitsid)>=0){
						isValidate = true;
					}
				}
			}else{
				isValidate = true;
			}
			
			if(!isValidate){
				//可访问的功能单元
				throw new SysSafeException("您可访问的功能单元个数超过了系统核心配置文件所允许的范围！" +
						"Unitsid error,validate fail！");
			}
		}
		return isValidate;
	}
}
