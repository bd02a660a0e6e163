/*
 * Verifies that database objects listed in the license for componentName still match stored hash
 * codes for their structure and data. Each license entry is a map with keys name, structure-hd and
 * data-hd. A non-empty code is compared with the value DatabaseHelper computes now for that name,
 * and the first mismatch throws SysSafeException. An empty code skips that check, and obj is not
 * read.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.license.License;
import com.nordano.odin.framework.safe.license.LicenseManager;
import com.nordano.odin.framework.safe.validate.helper.DatabaseHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能：数据库表校验
 */
public class DatabaseTableValidate implements IValidate {

	public boolean validate(Object obj, String componentName) throws SysSafeException {
		
		//默认表数据没有发生变化
		boolean isValidate = true;
		
		//得到当前的许可证
		License license = LicenseManager.getInstance().getLicenseByComponentName(componentName);
		
		if(null != license){
			
			List list = license.getDatabase();
			
			if(!list.isEmpty()){
				for(Iterator iter=list.iterator(); iter.hasNext();){
					
					Map map = (Map)iter.next();
					
					String name = (String)map.get("name");
					String stab = (String)map.get("structure-hd");
					String dtab = (String)map.get("data-hd");
					
					String curDatabasehd = null;
					
					//校验表结构是否变化,如果结构码不为空，则验证
					if(null != stab && stab.length() > 0){
						curDatabasehd = DatabaseHelper.getTableStructHashCode(name);
						
						if(!stab.equals(curDatabasehd)){
							throw new SysSafeException("您的" + name + "对象结构发生了修改，和系统核心配置文件里的不一致！" +
									"Database object structure error,validate fail！");
						}
					}
					
					//校验表数据是否变化,如果数据码不为空，则验证
					if(null != dtab && dtab.length() > 0){
						curDatabasehd = DatabaseHelper.getTableDataHashCode(name);
						
						if(!dtab.equals(curDatabasehd)){
							throw new SysSafeException("您的" + name + "表数据发生了修改，和系统核心配置文件里的不一致！" +
									"Database table data error,validate fail！");
						}
					}
				}
			}
			
		}
		// True whenever nothing throws, including with no license or an empty list, because the
		// flag starts true and is never cleared.
		return isValidate;
	}
}
